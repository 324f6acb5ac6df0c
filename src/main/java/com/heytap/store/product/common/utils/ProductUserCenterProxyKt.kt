/*
 * Gives top-level helpers, named ProductUserCenterProxyKt for Java callers, that reach the
 * user-center service through the router. They turn a missing service into empty or no-op results.
 */
@file:JvmName("ProductUserCenterProxyKt")

package com.heytap.store.product.common.utils

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

private val userCenterProxy: IStoreUserService? by lazy {
    HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
}

fun getUserToken(): String {
    // Gives an empty string when no service was found or the service returns a null token.
    return getUserService()?.getUserToken() ?: ""
}

private fun getUserService(): IStoreUserService? = userCenterProxy

fun isLoginAsync(
    force: Boolean,
    loginSuccess: () -> Unit = {},
    loginFailed: () -> Unit = {},
) {
    // With no service, neither callback runs. Otherwise the account is dropped, and only success
    // or failure is passed on.
    getUserService()?.loginIfNeeded(force, object : LoginCallBack {
        override fun loginSuccess(account: AccountInfo) {
            loginSuccess.invoke()
        }

        override fun loginFailed() {
            loginFailed.invoke()
        }
    })
}
