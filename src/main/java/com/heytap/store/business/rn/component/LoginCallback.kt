/*
 * Settles a login promise from a login callback, resolving with the user token or failing with an
 * empty message.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.Promise
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

class LoginCallback(private val promise: Promise) : LoginCallBack {

    override fun loginSuccess(account: AccountInfo) {
        // If the router finds no IStoreUserService, or the token is null, an empty string is
        // resolved.
        RnUtils.resolveSuccess(promise, HTAliasRouter
                .getInstance()
                .navigation(IStoreUserService::class.java)?.getUserToken()
                ?: "", method = "login")
    }

    override fun loginFailed() {
        RnUtils.resolveFail(promise, msg = "", method = "login")
    }
}
