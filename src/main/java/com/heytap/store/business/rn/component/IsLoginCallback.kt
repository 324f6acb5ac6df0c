/*
 * Answers an isLogin promise with a boolean taken from a login check.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.Promise
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.LoginCallBack

class IsLoginCallback(private val promise: Promise) : LoginCallBack {

    override fun loginSuccess(account: AccountInfo) {
        RnUtils.resolveSuccess(promise, true, method = "isLogin")
    }

    override fun loginFailed() {
        // A failed check still goes through resolveSuccess, with false, rather than through
        // resolveFail.
        RnUtils.resolveSuccess(promise, false, method = "isLogin")
    }
}
