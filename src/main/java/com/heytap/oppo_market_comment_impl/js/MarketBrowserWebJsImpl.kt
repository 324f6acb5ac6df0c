/*
 * Lets page script show a native toast through the JavaScript bridge, logging each request before
 * handing the text and the hosting context to the shared toast helper.
 */
package com.heytap.oppo_market_comment_impl.js

import android.content.Context
import android.webkit.JavascriptInterface

import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.unified_toast.UnifiedToast

class MarketBrowserWebJsImpl(val context: Context) {

    private val tag = this::class.java.simpleName

    @JavascriptInterface
    fun showToast(text: String) {
        UnifiedLogKit.logDebug(tag, "showToast")
        UnifiedToast
            .showToast(context, text, 0)
    }
}
