package com.heytap.store.platform

/**
 * <p>登录的回调</p>
 */
interface ILoginCallback {

    /** 登录成功后的回调接口 */
    fun onLoginSuccessed()

    /** 登录失败后的回调接口 */
    fun onLoginFailed()
}
