package com.heytap.store.product_support.util

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import java.lang.ref.WeakReference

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
    // The service callback holds the lambdas only weakly. Once nothing else references them they
    // may be collected, and the login result is then ignored.
    val loginSuccessWeakRef = WeakReference(loginSuccess)
    val loginFailedWeakRef = WeakReference(loginFailed)
    getUserService()?.loginIfNeeded(
        needLogin,
        object : LoginCallBack {
            override fun loginFailed() {
                loginFailedWeakRef.get()?.invoke()
            }

            override fun loginSuccess(account: AccountInfo) {
                loginSuccessWeakRef.get()?.invoke()
            }
        }
    )
}
