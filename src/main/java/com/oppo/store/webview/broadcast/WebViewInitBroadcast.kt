/*
 * Receives a broadcast and, on each delivery, reports it to the analytics push tracker, logs it,
 * and initialises the WebView layer. Initialisation uses the store's parameter provider and
 * reporter. It is handed the Application, not the receiver's short-lived context.
 */
package com.oppo.store.webview.broadcast

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.WebviewParamImpl
import com.oppo.store.webview.WebviewReporter
import com.oppo.store.webview.manager.init.WebViewConfig
import com.oppo.store.webview.manager.init.WebViewInitializer
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class WebViewInitBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // The tracking call comes first, so the delivery is recorded before initialisation can
        // throw.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        LogUtils.debug("WebViewInitBroadcast", "initWebViewPool")
        initWebView(context)
    }

    private fun initWebView(context: Context) {
        // Assumes applicationContext is an Application; any other type throws ClassCastException
        // here.
        val application = context.applicationContext as Application
        // Sets up the web container and the JS bridge registry, with the store's parameters and
        // reporter.
        val config = WebViewConfig.Builder()
            .setParamProvider(WebviewParamImpl(application))
            .setReporter(WebviewReporter())
            .build()
        WebViewInitializer.init(application, config)
    }
}
