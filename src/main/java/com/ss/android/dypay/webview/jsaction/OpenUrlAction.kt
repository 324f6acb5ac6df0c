/*
 * Opens a URL from the web page with an ACTION_VIEW intent and reports success or failure. It uses
 * the same one-time MIUI probe and RomUtils flags as OpenMarketAction. On MIUI, a market details
 * link is replaced by the MarketUtils store link. If that link is empty, the default store is
 * opened and failure is reported without launching the given URL. Every other URL is passed to
 * openUrl unchanged.
 */
package com.ss.android.dypay.webview.jsaction

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.ss.android.dypay.activity.flow.fail
import com.ss.android.dypay.activity.flow.success
import com.ss.android.dypay.utils.MarketUtils
import com.ss.android.dypay.utils.RomUtils
import com.ss.android.dypay.webview.WebViewAction
import com.ss.android.dypay.webview.WebViewCallback
import org.json.JSONObject

class OpenUrlAction : WebViewAction() {
    override fun handle(activity: Activity?, json: JSONObject, callback: WebViewCallback) {
        if (activity == null) {
            fail(callback, "context is null")
            return
        }

        // An absent url key gives an empty string, which is still passed on to openUrl.
        val url = json.optString("url")

        var newUrl: String = url
        // check miui
        if (!RomUtils.checked) {
            try {
                val clz = Class.forName("miui.os.Build")
                clz.let {
                    val name = it.name
                    RomUtils.isMiui = name.isNotEmpty()
                }
            } catch (e: Exception) {
            }
            RomUtils.checked = true
        }

        if (RomUtils.isMiui && url.startsWith("market://details")) {
            val marketUrl = MarketUtils.marketUrl
            if (marketUrl.isEmpty()) {
                MarketUtils.openDefaultMarket(activity, true)
                fail(callback, "open app market failed")
                return
            } else {
                newUrl = marketUrl
            }
        }

        openUrl(activity, newUrl, callback)
    }

    /**
     * Success is reported as soon as startActivity returns without throwing. Any exception, for
     * example when no app can handle the URI, is sent back as its full stack trace text.
     */
    fun openUrl(activity: Activity, url: String, callback: WebViewCallback) {
        try {
            val intent = Intent().apply {
                data = Uri.parse(url)
                action = Intent.ACTION_VIEW
            }
            activity.startActivity(intent)
            success(callback)
        } catch (e: Exception) {
            val msg = Log.getStackTraceString(e)
            fail(callback, msg)
        }
    }
}
