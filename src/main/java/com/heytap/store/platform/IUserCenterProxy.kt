/*
 * Declares the login-state contract that UserCenterProxy forwards to; callers pass an
 * ILoginCallback and can detach it later with removeLoginCallback.
 */
package com.heytap.store.platform

import io.reactivex.disposables.Disposable

interface IUserCenterProxy {

    /**异步获取登陆状态，并且返回Disposable对象
     * */
    fun isLoginAsync(refresh:Boolean = false ,loginCallback:ILoginCallback): Disposable

    /**同步获取登陆状态
     * */
    fun isLoginSync(refresh:Boolean = false ,loginCallback:ILoginCallback): Boolean


    fun removeLoginCallback(callback: ILoginCallback)
    /** 获取accessToken
     */
    fun getToken():String

    /**
     * 退出方法
     * */
    fun logout()
}
