/*
 * Answers a web page's request for settings by reading app_id and merchant_id from the request,
 * fetching the matching settings text from ConfigManager and returning it parsed as a JSON object.
 * Empty settings are reported through onFail, and text that does not parse is reported through
 * onError.
 */
package com.ss.android.dypay.webview.jsaction

import android.app.Activity
import com.ss.android.dypay.activity.flow.success
import com.ss.android.dypay.base.config.ConfigManager
import com.ss.android.dypay.webview.ResultCallback2
import com.ss.android.dypay.webview.WebViewAction
import com.ss.android.dypay.webview.WebViewCallback
import org.json.JSONObject

class GetSettingsAction : WebViewAction() {
    override fun handle(activity: Activity?, json: JSONObject, callback: WebViewCallback) {
        // optString yields an empty string when a key is absent, so either id may reach
        // ConfigManager empty.
        val appId = json.optString("app_id")
        val merchantId = json.optString("merchant_id")

        // get settings
        val settings = ConfigManager.getSettings(merchantId, appId)

        try {
            // The casts here and in the catch require the callback to be a ResultCallback2.
            if (settings.isEmpty()) {
                (callback as ResultCallback2).onFail("settings is empty", 0, null)
                return
            }
            // JSONObject throws when the text is not a JSON object, for example a JSON array, and
            // the catch turns that into the parse error.
            val data = JSONObject(settings)
            success(callback, data = data)
        } catch (e: Exception) {
            (callback as ResultCallback2).onError("data parse error", 0, null)
            return
        }
    }
}
