/*
 * Runs an action only once the user is logged in. It runs at once if already logged in. Otherwise
 * it registers a login-status callback tied to the given lifecycle, then starts login.
 */
package com.heytap.oppo_market_comment_impl.utils

import androidx.lifecycle.Lifecycle
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.ILoginStatusCallBack
import com.heytap.unified.login_framework.LoginStatus
import com.heytap.unified.login_framework.UnifiedLoginProxy

object VerifyUtil {
    private val TAG: String = VerifyUtil::class.java.simpleName

    fun verifyWithLogin(lifecycle: Lifecycle, success: () -> Unit, failed: () -> Unit = {}) {
        if (UnifiedLoginProxy.getLogin().isLoggedIn()) {
            UnifiedLogKit.instance.logDebug(TAG, "[verifyWithLogin]has login")
            success()
        } else {
            UnifiedLogKit.instance.logDebug(TAG, "[verifyWithLogin]not login")
            // The callback is registered before login() is called, so a status change raised by
            // that login can reach it.
            UnifiedLoginProxy.getLogin().addLoginStatusCallBack(object : ILoginStatusCallBack {
                override fun getLifecycle(): Lifecycle {
                    return lifecycle
                }

                override fun onLoginStatusChanged(status: LoginStatus) {
                    if (status.isLoggedIn && status.isLoggedIn) {
                        UnifiedLogKit.instance.logDebug(TAG, "[verifyWithLogin]login success")
                        success()
                    } else {
                        UnifiedLogKit.instance.logDebug(TAG, "[verifyWithLogin]login failed")
                        // Any status that is not logged in runs failed, which does nothing by
                        // default.
                        failed()
                    }
                }
            })
            UnifiedLoginProxy.getLogin().login()
        }
    }
}
