package com.heytap.store.paysdk.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.heytap.store.paysdk.callback.PayResultCode
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

/**
 * 微信H5
 */
class WXPayWebViewActivity : BasePaymentActivity() {
    private var webView: WebView? = null
    /**
     * Extra headers sent with every load; startPayment puts the Referer in before the first load.
     */
    private val headers: MutableMap<String, String> = HashMap()

    /**
     * Expects webView to exist already; startPayment calls this only after assigning webView.
     */
    private fun configureWebSettings() {
        webView!!.settings.let { settings ->
            settings.javaScriptEnabled = true
            settings.blockNetworkImage = false
            settings.pluginState = WebSettings.PluginState.ON
            settings.loadsImagesAutomatically = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.domStorageEnabled = true
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
            settings.useWideViewPort = true
            // File and content access are turned off, and file URLs cannot reach other origins.
            settings.allowFileAccess = false
            settings.allowContentAccess = false
            settings.allowUniversalAccessFromFileURLs = false
            settings.allowFileAccessFromFileURLs = false
            settings.savePassword = false
            val isAcceptThirParty = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, isAcceptThirParty)
            // HTTP subresources on an HTTPS page are never loaded, and no cache is used.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.defaultTextEncodingName = "utf-8"
            settings.textZoom = 100
            // forceDark exists only from Android 10 (Q), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                settings.forceDark = WebSettings.FORCE_DARK_ON
            }
        }
    }

    override fun startPayment() {
        val payUrl = getPayMessage()
        if (payUrl.isNullOrEmpty()) {
            notifyPaymentResult(PayResultCode.FAIL, "支付参数为空")
            return
        }
        webView = WebView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        window.decorView.findViewById<FrameLayout>(android.R.id.content)
            .addView(webView)
        webView?.setBackgroundColor(Color.TRANSPARENT)
        // A transparent background and alpha 0 keep the page unseen while it loads and redirects.
        webView?.alpha = 0.0f
        headers["Referer"] = "https://www.shop.example"
        configureWebSettings()
        webView?.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val results = url.startsWith("weixin://wap/pay?")
                if (results) {
                    try {
                        val intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = Uri.parse(url)
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        // Runs when, for instance, no activity can take the intent; a null message
                        // becomes the text "null".
                        notifyPaymentResult(PayResultCode.FAIL, e.message.toString())
                    }
                } else {
                    val extraHeaders = headers
                    JSHookAop.loadUrl(view, url, extraHeaders)
                    view.loadUrl(url, extraHeaders)
                }
                return true
            }
        }
        webView?.let {
            JSHookAop.loadUrl(it, payUrl, headers)
            it.loadUrl(payUrl, headers)
        }
    }

    override fun onDestroy() {
        // Removes the WebView from its parent before destroy, and clears the field so later calls
        // see null.
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "WXPayWebViewActivity"
        const val PAY_MSG_KEY = "paymsg"

        /**
         * Launches this activity with payMsg as a string extra under PAY_MSG_KEY.
         */
        fun start(activity: Activity, payMsg: String) {
            val intent = Intent(activity, WXPayWebViewActivity::class.java).apply {
                putExtra(PAY_MSG_KEY, payMsg)
            }
            activity.startActivity(intent)
        }
    }

}
