package com.heytap.store.platform

/**
 * <p>提供一个{@link ILoginCallback}的实现类，可以只重写自己关心的方法</p>
 */
open class LoginCallbackImp : ILoginCallback {

    /**登录成功的接口回调*/
    override fun onLoginSuccessed() {

    }

    /**登录失败的接口回调*/
    override fun onLoginFailed() {

    }
}
