/*
 * Handles the web page's logoutApp call. It finds the Activity behind the WebView, passes the
 * request JSON to LogoutAppUtil.logoutApp, and shows any result message as a toast.
 */
package com.heytap.store.business.personal.own.jsbridge

import android.app.Activity
import android.webkit.WebView
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.utils.LogoutAppUtil
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ToastUtils
import org.json.JSONObject

@JsBridge(jsMethodName = "logoutApp")
class JsBridge_logoutApp : IJsBridge {
    override fun execute(
            mWebView: WebView,
            data: JSONObject,
            jsCallbackMethodName: String,
            extendData: Any?
    ) {
        try {
            LogUtils.d(TAG, "logoutApp start $data")
            // The safe cast hands null to logoutApp when the WebView's context does not resolve to
            // an Activity.
            LogoutAppUtil.logoutApp(
                    PersonalUtils.unwrapContext(mWebView) as? Activity,
                    data
            ) { code, msg ->
                LogUtils.d(TAG, "logoutApp res code: $code, msg: $msg")
                // A null or empty message shows no toast; the result is only logged.
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.showToast(msg)
                }
            }
        } catch (e: Exception) {
            // Anything thrown while the call is being started ends in a generic failure toast
            // instead of reaching the bridge.
            LogUtils.d(TAG, "logoutApp execute Exception: $e")
            ToastUtils.showToast(R.string.setting_logout_app_msg_fail)
        }
    }

    companion object {
        private const val TAG = "JsBridge_logoutApp"
    }
}
