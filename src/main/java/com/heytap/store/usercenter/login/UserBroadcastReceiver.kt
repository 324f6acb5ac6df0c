/*
 * Turns account login and logout broadcasts into SDK notifications. Each branch matches either the
 * provider-supplied action or the SDK's own action. A logout action always notifies, while a login
 * action notifies only when a user entity string comes with it. Any other action is ignored.
 */
package com.heytap.store.usercenter.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.heytap.store.usercenter.UserCenterSDK
import com.heytap.usercenter.accountsdk.utils.UCAccountXor8Provider
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class UserBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Passes every broadcast to the analytics auto-track helper before the action is checked.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (UserCenterSDK.isDebug()) {
            Log.d("store_user", "logoutBroadcastReceiver:" + intent?.action)
        }
        when (intent?.action) {
            UCAccountXor8Provider.getProviderUsercenterAccountLogoutXor8(),UserCenterSDK.logoutAction -> {
                if (UserCenterSDK.isDebug()) {
                    Log.d("store_user", "logoutBroadcastReceiver:receive logout action")
                }
                UserCenterSDK.getInstance()
                    .notifyLogout()
            }
            UCAccountXor8Provider.getProviderUsercenterAccountLoginXor8(),UserCenterSDK.loginAction -> {
                if (UserCenterSDK.isDebug()) {
                    Log.d("store_user", "logoutBroadcastReceiver:receive login action")
                }
                // The elvis fallback makes userEntity an empty string rather than null when the
                // intent, its extras or the key is missing, so the length check that follows sees
                // 0.
                val userEntity: String? =
                    intent?.extras?.getString("extra_broadcast_action_userentity_key") ?: ""
                // Login is reported only when the entity string is non-empty.
                // Empty or missing payloads are ignored.
                if ((userEntity?.length
                        ?: 0) > 0
                ) {
                    UserCenterSDK.getInstance()
                        .notifyLoginSuccess()
                }
            }
        }
    }
}
