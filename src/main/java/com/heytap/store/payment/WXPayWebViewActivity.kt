package com.heytap.store.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.R
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.payment.strategy.PayStrategyFactory
import com.heytap.store.payment.strategy.PayType
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.util.HashMap

class WXPayWebViewActivity : AppCompatActivity() {

    companion object {
        const val PAY_MSG_EXTRA = "paymsg"

        /**
         * Passes only the raw URL string, unlike the other payment activities, which pass a
         * PayParams.
         */
        fun start(activity: Activity, payMsg: String) {
            val starter = Intent(activity, WXPayWebViewActivity::class.java)
                .putExtra(PAY_MSG_EXTRA, payMsg)
            activity.startActivity(starter)
        }
    }

    /**
     * Nullable so onDestroy can drop it; configureWebSettings dereferences it with !!, so it must
     * be assigned from findViewById first.
     */
    private var webView: WebView? = null
    private var hasResumed = false //是否已经onResume
    /**
     * Filled in onCreate before any load, then reused for the first URL and every overridden
     * navigation.
     */
    private val extraHeaders = HashMap<String, String>()

    /**
     * Notifies the strategy only when a payCallback is registered, then closes the activity.
     */
    private fun exit() {
        val strategy = PayStrategyFactory.instance.selectService(PayType.WECHAT_PAY.payMethod)
        strategy?.let {
            if (it.payCallback != null) {
                it.onResume()
            }
        }
        finish()
    }

    /**
     * On API 23 and above, OR-ing in the light-status-bar flag requests dark status-bar icons
     * while keeping the other visibility bits.
     */
    private fun setStatusBarTint(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val decorView = window.decorView as ViewGroup
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings() {
        // Enables JavaScript and DOM storage for the payment page, and disables file and content
        // access, file-URL cross access and password saving.
        val webSettings = webView!!.settings
        webSettings.javaScriptEnabled = true
        webSettings.blockNetworkImage = false
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.loadsImagesAutomatically = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.domStorageEnabled = true
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR)
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = false // 禁止加载本地文件
        webSettings.allowContentAccess = false // 禁止访问content://内容
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.savePassword = false

        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are accepted for this web view only, and mixed content is
            // refused, on Lollipop and later.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // No caching, so each payment URL is fetched from the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.textZoom = 100

        if (sdk >= Build.VERSION_CODES.Q) {
            // 安卓10及以上开启网页深色模式
            webSettings.forceDark = WebSettings.FORCE_DARK_ON
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)

        super.onCreate(savedInstanceState)
        setStatusBarTint(this)
        setContentView(R.layout.activity_wxpay_webview)

        webView = findViewById(R.id.pay_web_view)
        webView?.setBackgroundColor(0)
        webView?.alpha = 0f
        extraHeaders["Referer"] ="https://www.shop.example"
        configureWebSettings()

        webView?.webViewClient = object : WebViewClient(){
            // Any certificate error cancels the load instead of continuing.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                handler.cancel()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if ((url.startsWith("weixin://wap/pay?"))) {
                    try {
                        val intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = Uri.parse(url)
                        }
                        startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        ToastUtil.show(this@WXPayWebViewActivity, "没有安装微信，请选择其他支付方式")
                        finish()
                        return true
                    }
                }
                JSHookAop.loadUrl(view, url, extraHeaders)
                view.loadUrl(url, extraHeaders)
                return true
            }
        }

        //取出传递过来的参数。
        val payMsg = intent.getStringExtra(PAY_MSG_EXTRA)
        // A missing extra is replaced with an empty string before loading.
        webView?.let {
            JSHookAop.loadUrl(it, payMsg ?: "", extraHeaders)
            it.loadUrl(payMsg ?: "", extraHeaders)
        }
    }

    override fun onResume() {
        super.onResume()
        //若已回调过一次onResume，则说明从微信页面返回，结束当前Activity
        if (hasResumed) {
            exit()
        }

        hasResumed = true
    }

    /**
     * Removing the view from its parent before destroy detaches it from the window; clearing the
     * field stops the activity from holding the destroyed view.
     */
    override fun onDestroy() {
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }

}
