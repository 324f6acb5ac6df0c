/*
 * Opens an app store page for the web page and reports through the callback whether it opened.
 * MIUI is detected by probing for the class miui.os.Build, and the answer is cached in the shared
 * RomUtils flags so later actions skip the probe. On MIUI the store link comes from MarketUtils,
 * with a fall back to the default store when that link is empty. Other devices open a fixed market
 * details link.
 */
package com.ss.android.dypay.webview.jsaction

import android.app.Activity
import com.ss.android.dypay.activity.flow.fail
import com.ss.android.dypay.activity.flow.success
import com.ss.android.dypay.utils.MarketUtils
import com.ss.android.dypay.utils.RomUtils
import com.ss.android.dypay.webview.WebViewAction
import com.ss.android.dypay.webview.WebViewCallback
import org.json.JSONObject

class OpenMarketAction : WebViewAction() {
    override fun handle(activity: Activity?, json: JSONObject, callback: WebViewCallback) {
        // A store can only be launched from an Activity, so a missing one fails at once.
        if (activity == null) {
            fail(callback, "context is null")
            return
        }

        // check miui
        if (!RomUtils.checked) {
            try {
                // On devices without this class, Class.forName throws, and the empty catch leaves
                // isMiui at its current value.
                val clz = Class.forName("miui.os.Build")
                clz.let {
                    val name = it.name
                    RomUtils.isMiui = name.isNotEmpty()
                }
            } catch (e: Exception) {
            }
            // This is set even when the probe threw, so a failed probe is not retried.
            RomUtils.checked = true
        }

        val result = if (RomUtils.isMiui) {
            val marketUrl = MarketUtils.marketUrl
            if (marketUrl.isEmpty()) {
                // The default store is opened, but the result stays false, so the page is told the
                // attempt failed.
                MarketUtils.openDefaultMarket(activity, true)
                false
            } else {
                // The result is whatever openMarket reports for this link.
                MarketUtils.openMarket(activity, marketUrl)
            }
        } else {
            val marketUrl = "market://details?id=com.ss.android.ugc.aweme"
            MarketUtils.openMarket(activity, marketUrl)
        }

        if (result) {
            success(callback)
        } else {
            fail(callback, "open app market failed")
        }
    }
}
