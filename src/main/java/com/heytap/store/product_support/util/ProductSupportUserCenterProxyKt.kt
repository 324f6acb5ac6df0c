package com.heytap.store.product_support.util

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

/**
 * Looked up once. If it is null, the account ID and token read as empty strings and login
 * callbacks never fire.
 */
private val userCenterProxy: IStoreUserService? by lazy {
    HTAliasRouter.get().navigation(IStoreUserService::class.java)
}

private fun getUserService() = userCenterProxy

fun getAccountId(): String {
    return getUserService()?.getAccountInfo()?.getAccountId().orEmpty()
}

fun getSessionToken(): String {
    return getUserService()?.getUserToken().orEmpty()
}

fun isLoginAsync(
    needLogin: Boolean,
    loginSuccess: () -> Unit = {},
    loginFailed: () -> Unit = {}
) {
    // The service callback holds the lambdas until the login result arrives.
    val onSuccess = loginSuccess
    val onFailed = loginFailed
    getUserService()?.loginIfNeeded(
        needLogin,
        object : LoginCallBack {
            override fun loginFailed() {
                onFailed.invoke()
            }

            override fun loginSuccess(account: AccountInfo) {
                onSuccess.invoke()
            }
        }
    )
}

/**
 * Checks the login state; with needLogin set, a signed-out user is sent to the login page first.
 * onLogin runs once an account is there; onUnLogin runs when the user is (still) signed out. If
 * the user service is missing neither runs.
 */
fun loginWithCallbacks(needLogin: Boolean, onLogin: () -> Unit, onUnLogin: () -> Unit = {}) {
    getUserService()?.loginIfNeeded(
        needLogin,
        object : LoginCallBack {
            override fun loginFailed() {
                onUnLogin.invoke()
            }

            override fun loginSuccess(account: AccountInfo) {
                onLogin.invoke()
            }
        }
    )
}

/**
 * Same contract as loginWithCallbacks: reads the login state, opening the login page only when
 * needLogin is set.
 */
fun checkLogin(needLogin: Boolean, onLogin: () -> Unit, onUnLogin: () -> Unit = {}) {
    loginWithCallbacks(needLogin, onLogin, onUnLogin)
}

/**
 * Opens the login page when the user is signed out (forceLogin) and runs onLogin after a
 * successful login, or at once when an account is already there.
 */
fun requestLogin(forceLogin: Boolean, onLogin: () -> Unit) {
    loginWithCallbacks(forceLogin, onLogin)
}

/**
 * Same contract as checkLogin: onLogin runs when an account is there, onUnLogin when the user is
 * signed out.
 */
fun checkLoginState(needLogin: Boolean, onLogin: () -> Unit, onUnLogin: () -> Unit = {}) {
    loginWithCallbacks(needLogin, onLogin, onUnLogin)
}
