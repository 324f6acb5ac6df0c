/*
 * Shows a payment page in a WebView taken from WebViewPool, under a title bar with back and close
 * buttons, and reports a COMPLETE result for the chosen pay method each time the screen finishes.
 * onCreate reads the intent extras, builds the view, configures the WebView and registers one web
 * hook that sends SSL errors, JS prompts, file choosers, titles, page loads, URL overrides and
 * media permission requests back into the activity. loadPayUrl then loads the page, first waiting
 * for the SDK's cookie callback when one is set. The first page to finish loading is stored in
 * currentUrl, and back navigation and history clearing use it so that redirects before and after
 * it cannot be stepped back into. fileChooserCallback carries the WebView's pending upload
 * callback through dialogs, permission prompts and onActivityResult, and each path answers it once
 * and then clears it.
 */
package com.heytap.store.paysdk.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.heytap.store.paysdk.R
import com.heytap.store.paysdk.callback.CookieResultCallback
import com.heytap.store.paysdk.callback.FileChooserCallback
import com.heytap.store.paysdk.callback.FileChooserResultCallback
import com.heytap.store.paysdk.callback.PayResultCode
import com.heytap.store.paysdk.callback.PermissionResultCallback
import com.heytap.store.paysdk.model.PayMethod
import com.heytap.store.paysdk.sdk.OStorePaySdk
import com.heytap.store.paysdk.utils.BottomChooseFileDialog
import com.heytap.store.paysdk.utils.PaymentCallbackManager
import com.heytap.store.paysdk.utils.WBH5FaceVerifySDK
import com.oppo.store.webview.manager.init.webhook.SimpleWebHook
import com.oppo.store.webview.manager.webpool.WebViewPool
import com.oppo.store.webview.widget.BaseWebView
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.io.File
import java.io.FileNotFoundException
import java.net.URLDecoder

/**
 * Activity that loads a pay URL in a WebView.
 */
class PaymentWebViewActivity : AppCompatActivity() {

    /**
     * Both request codes are matched in onActivityResult; FILE_CHOOSER_REQUEST_CODE is used by the
     * params.createIntent chooser and by openGallery, so both results go through the same branch.
     */
    companion object {
        const val EXTRA_PAY_URL_KEY = "extra_pay_url"
        const val EXTRA_REFERER_KEY = "extra_referer"
        const val EXTRA_PAY_METHOD_KEY = "extra_pay_method"
        private const val FILE_CHOOSER_REQUEST_CODE = 10001
        private const val CAMERA_REQUEST_CODE = 10002

        /**
         * Starts the screen with the pay method stored by enum name, which onCreate turns back
         * into a PayMethod with valueOf.
         */
        fun start(
            activity: Activity,
            payMethod: PayMethod,
            payUrl: String,
            referer: String = "https://www.mall.example"
        ) {
            val intent = Intent(activity, PaymentWebViewActivity::class.java)
            intent.putExtra(EXTRA_PAY_URL_KEY, payUrl)
            intent.putExtra(EXTRA_PAY_METHOD_KEY, payMethod.name)
            intent.putExtra(EXTRA_REFERER_KEY, referer)
            activity.startActivity(intent)
        }
    }

    /**
     * Set from the pool in onCreate and destroyed and nulled in onDestroy; every use goes through
     * ?., so callbacks that arrive after destruction do nothing.
     */
    private var webView: BaseWebView? = null
    private var backButton: ImageButton? = null
    private var closeButton: ImageButton? = null
    private var titleView: TextView? = null
    /**
     * The same map goes with the first load, with every navigation that shouldOverrideUrlLoading
     * takes over, and to the cookie callback before the first load.
     */
    private val headers = HashMap<String, String>()
    private var resumed = false

    // 使用系统回调管理文件上传
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Filled only when startFileChooserIntent has launched the system chooser, and cleared by
     * resetFileChooser.
     */
    private var fileChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * The WebView media request that is waiting for an async permission answer; it is granted or
     * denied in that answer, or denied by resetFileChooser when the screen is destroyed.
     */
    private var pendingPermissionRequest: PermissionRequest? = null

    /**
     * URL of the first page to finish loading; it is assigned only once, in onPageFinished, and is
     * the reference for canGoBackInPage and clearRedirectHistory.
     */
    private var currentUrl: String? = null
    private var firstPageLoaded = false
    /**
     * Null when the extra is missing or is not a valid enum name, and sendPayResult then reports
     * nothing.
     */
    private var payMethod: PayMethod? = null

    /**
     * Runs for the close button, for the back button when the page cannot go back, and for the
     * system back through super.onBackPressed, so each exit reports COMPLETE. The exit animation
     * is set after super.finish so that it applies to this transition.
     */
    override fun finish() {
        sendPayResult(PayResultCode.COMPLETE, "")
        super.finish()
        overridePendingTransition(
            R.anim.pay_web_close_slide_enter,
            R.anim.pay_web_close_slide_exit
        )
    }

    /**
     * The enter animation is set before super.onCreate; the later steps follow the order layout,
     * WebView, settings, hook and then load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 转场动画 - 进入
        overridePendingTransition(
            R.anim.pay_web_open_slide_enter,
            R.anim.pay_web_open_slide_exit
        )

        super.onCreate(savedInstanceState)
        
        // 获取支付方法
        val payMethodName = intent.getStringExtra(EXTRA_PAY_METHOD_KEY) ?: ""
        // valueOf throws IllegalArgumentException for an unknown name, and a missing extra becomes
        // "", which also fails, so both cases leave payMethod null.
        payMethod = try {
            PayMethod.valueOf(payMethodName)
        } catch (e: Exception) {
            null
        }
        
        // 设置窗口标志
        setupWindowFlags()

        // Must come before the findViewById calls and before the pooled WebView is added to the
        // container.
        setContentView(R.layout.activity_payment_webview)

        // 从池中获取WebView实例
        webView = WebViewPool.getInstance().obtainWebView(this, false)
        
        // 添加布局参数，使WebView占满剩余空间
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        )
        // A size of 0 with weight 1 makes the WebView take whatever space is left after the title
        // bar along the container's axis.
        layoutParams.weight = 1f
        webView?.layoutParams = layoutParams

        // 添加WebView到布局容器
        val webViewContainer = findViewById<LinearLayout>(R.id.webview_linear)
        webViewContainer.addView(webView)

        // 初始化UI组件
        backButton = findViewById(R.id.btn_back)
        closeButton = findViewById(R.id.btn_close)
        titleView = findViewById(R.id.tv_title)

        // 设置按钮点击事件：页面可以后退则后退，否则关闭页面
        backButton?.setOnClickListener {
            // Follows the same rule as onBackPressed, so a visible back button and the system back
            // behave alike.
            if (canGoBackInPage()) {
                webView?.goBack()
            } else {
                finish()
            }
        }

        closeButton?.setOnClickListener {
            finish()
        }

        // Settings must be applied before any URL is loaded.
        configureWebSettings()

        // 请求头
        headers["Accept-Language"] = "zh"
        // These two headers are sent with the first load and with every overridden navigation,
        // because both go through loadUrl(url, headers).
        headers["Referer"] = "https://pay.mall.example"

        val webHook = object : SimpleWebHook() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Any certificate error stops that load; the page is never shown over an invalid
                // certificate.
                handler.cancel()
            }

            override fun onJsPrompt(
                webView: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult
            ): Boolean {
                // Each JS prompt is answered at once without a dialog, and returning true tells
                // the WebView the prompt was handled.
                result.confirm()
                return true
            }

            // A set OStorePaySdk.fileChooserCallback together with non-null accept types selects
            // the in-activity path, whose branches use this activity's dialog and face
            // verification. If either is missing, the system chooser intent is used, and its
            // Boolean return value tells the WebView whether a chooser was opened.
            override fun onShowFileChooser(
                webView: WebView,
                fileChooserCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // 检查是否有自定义的回调实现
                val customCallback = OStorePaySdk.fileChooserCallback
                val acceptTypes = fileChooserParams.acceptTypes
                if (customCallback != null && acceptTypes != null) {
                    // 保存回调对象（无论处理什么类型都需要）
                    this@PaymentWebViewActivity.fileChooserCallback = fileChooserCallback

                    val acceptType = acceptTypes[0]
                    when {
                        // 图片：使用底部弹窗选择
                        acceptType.contains("image") -> {
                            // The dialog's outcome reaches the stored callback later through
                            // onActivityResult or cancelFileChooser.
                            showFileChooserDialog()
                        }
                        // 视频：检查权限并直接调用人脸识别
                        acceptType.contains("video") -> {
                            // 获取需要的权限（统一处理）
                            val neededPermissions = buildFileChooserPermissions(fileChooserParams)

                            // 检查权限并请求必要的权限
                            requestRuntimePermissions(neededPermissions) { granted ->
                                if (granted) {
                                    // 权限已获取，直接调用人脸识别
                                    WBH5FaceVerifySDK.getInstance().recordVideo(
                                        webView,
                                        fileChooserCallback,
                                        this@PaymentWebViewActivity,
                                        fileChooserParams
                                    )
                                } else {
                                    // 权限被拒绝，取消文件选择
                                    fileChooserCallback.onReceiveValue(null)
                                    // The field is cleared so that a later onActivityResult cannot
                                    // answer the same callback a second time.
                                    this@PaymentWebViewActivity.fileChooserCallback = null
                                }
                            }
                        }
                        // 其他类型：取消文件选择
                        else -> cancelFileChooser()
                    }
                    // Returning true means this activity now owns the callback and must call
                    // onReceiveValue on it once.
                    return true
                }
                // startFileChooserIntent returns false only after it has already passed null to
                // the callback, or when a parameter is null.
                return startFileChooserIntent(fileChooserCallback, fileChooserParams)
            }

            override fun onReceivedTitle(webView: WebView, title: String) {
                super.onReceivedTitle(webView, title)
                // 当网页标题变化时更新标题栏
                if (title.isNotBlank() && !looksLikeUrl(title)) {
                    titleView?.text = title
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The first finished page becomes the reference entry, and firstPageLoaded marks
                // that a reference exists.
                if (currentUrl == null) {
                    // 第一次加载完成
                    currentUrl = url
                    firstPageLoaded = true
                } else {
                    // 检查URL是否与当前URL相同（考虑URL编码等因素）
                    if (!urlsMatch(url, currentUrl) && firstPageLoaded) {
                        // URL不同，可能是跳转后的页面，延迟检查并清除历史记录
                        val wv = this@PaymentWebViewActivity.webView ?: return
                        // clearRedirectHistory runs 200 ms later on the UI thread and checks the
                        // back/forward list again at that time.
                        wv.postDelayed({ clearRedirectHistory() }, 200)
                    }
                }
            }

            // When the SDK callback returns true the navigation is left to it. Otherwise the URL
            // is loaded here with the custom headers, and true is returned so the WebView does not
            // load it a second time without them.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                // 由外层回调决定是否拦截
                val handled = OStorePaySdk.urlLoadingCallback?.shouldOverrideUrl(
                    this@PaymentWebViewActivity, webView, url
                ) ?: false
                if (handled) return true

                // 注入请求头并加载
                JSHookAop.loadUrl(webView, url, headers)
                webView.loadUrl(url, headers)
                return true
            }

            // The request is kept in pendingPermissionRequest because it may be answered only
            // after an async permission prompt.
            override fun onPermissionRequest(request: PermissionRequest) {
                super.onPermissionRequest(request)
                // 保存权限请求对象
                pendingPermissionRequest = request

                // 获取所需的系统权限
                val appPermissions = mapResourcesToPermissions(request)
                // For example, a request for only PROTECTED_MEDIA_ID maps to no Android permission
                // and is granted as is.
                if (appPermissions.isEmpty()) {
                    // 没有需要的权限，直接授予
                    request.grant(request.resources)
                    return
                }

                // 检查是否已有权限
                val hasAllPermissions = appPermissions.all {
                    ContextCompat.checkSelfPermission(
                        this@PaymentWebViewActivity, it
                    ) == PackageManager.PERMISSION_GRANTED
                }

                if (hasAllPermissions) {
                    // 已有权限，直接授予web权限
                    request.grant(request.resources)
                    pendingPermissionRequest = null
                    return
                }

                // 检查回调并请求权限
                val callback = OStorePaySdk.permissionRequestCallback
                if (callback != null) {
                    // The answer is applied inside webView.post, and it acts on whichever request
                    // is pending at that moment, not on a captured reference.
                    callback.requestPermissions(this@PaymentWebViewActivity, appPermissions.toTypedArray(), object : PermissionResultCallback {
                        override fun onPermissionResult(granted: Boolean, deniedPermissions: List<String>) {
                            webView?.post {
                                if (granted && pendingPermissionRequest != null) {
                                    pendingPermissionRequest?.grant(pendingPermissionRequest?.resources ?: emptyArray())
                                } else {
                                    pendingPermissionRequest?.deny()
                                }
                                pendingPermissionRequest = null
                            }
                        }
                    })
                } else {
                    Log.w("PaymentWebViewActivity", "PermissionRequestCallback not set, denying permission request")
                    // Without an SDK permission handler, a request that still lacks an Android
                    // permission is always denied.
                    request.deny()
                    pendingPermissionRequest = null
                }
            }

        }

        // The hook must be registered before loadPayUrl so that callbacks from the first page
        // reach it.
        webView?.webHookDispatcher?.addHook(webHook)

        // A missing URL extra is passed on as "".
        loadPayUrl(intent.getStringExtra(EXTRA_PAY_URL_KEY) ?: "")
    }

    /**
     * 设置窗口标志：绘制系统栏背景并使用浅色状态栏
     */
    private fun setupWindowFlags() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            val decorView = window.decorView as ViewGroup
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * 配置WebView设置
     */
    private fun configureWebSettings() {
        // Returns without changes when no WebView or settings object is available.
        val currentWebView = webView ?: return

        val settings = currentWebView.settings ?: return

        // JavaScript 设置
        settings.javaScriptEnabled = true

        // 网络设置
        settings.blockNetworkImage = false

        // 插件和资源加载设置
        settings.pluginState = WebSettings.PluginState.ON
        settings.loadsImagesAutomatically = true

        // 缩放设置
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true

        // DOM和视口设置
        settings.domStorageEnabled = true
        settings.defaultZoom = WebSettings.ZoomDensity.FAR
        settings.useWideViewPort = true

        // 文件访问设置
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowFileAccessFromFileURLs = false

        // 安全设置
        settings.setSavePassword(false)

        // 处理 HTTP 和 HTTPS 混合内容
        val sdkVersion = Build.VERSION.SDK_INT
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are accepted for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(currentWebView, true)
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP sub-resources; this mode exists
            // from API 21.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // 缓存设置：每次都从网络加载，不使用缓存
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // 字符编码和显示设置
        settings.defaultTextEncodingName = "utf-8"
        // A value of 100 keeps page text at its own size whatever the system font scale is.
        settings.textZoom = 100
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            // Dark rendering is forced on only from API 29, where forceDark exists.
            settings.forceDark = WebSettings.FORCE_DARK_ON
        }
    }

    protected fun getPayMethod(): PayMethod? {
        return payMethod
    }

    /**
     * Does nothing when payMethod is null; otherwise it passes the code and messages to
     * PaymentCallbackManager for that method.
     */
    protected fun sendPayResult(resultCode: PayResultCode, debugMessage: String, userMessage: String? = null) {
        payMethod?.let { PaymentCallbackManager.dispatchResult(it, resultCode, debugMessage, userMessage) }
    }

    /**
     * host is null when the URL cannot be parsed. With no cookie callback the page loads at once;
     * otherwise the load waits for the callback's answer, and both outcomes load the same URL with
     * the same headers.
     */
    private fun loadPayUrl(url: String) {
        val host: String? = try {
            Uri.parse(url).host
        } catch (e: Exception) {
            null
        }
        // 使用Cookie请求回调
        val cookieCallback = OStorePaySdk.cookieRequestCallback
        if (cookieCallback == null) {
            webView?.let { wv ->
                JSHookAop.loadUrl(wv, url, headers)
                wv.loadUrl(url, headers)
            }
            return
        }
        cookieCallback.handleCookieRequest(
            this, url, host, headers,
            object : CookieResultCallback {
                override fun onCookieResult(success: Boolean) {
                    // The load is posted to the WebView's thread, because the cookie callback may
                    // answer from another thread.
                    webView?.post {
                        if (success) {
                            // Cookie注入成功后加载URL
                            webView?.let { wv ->
                                JSHookAop.loadUrl(wv, url, headers)
                                wv.loadUrl(url, headers)
                            }
                        } else {
                            // Cookie注入失败，但仍然尝试加载URL（可能不需要Cookie）
                            webView?.let { wv ->
                                JSHookAop.loadUrl(wv, url, headers)
                                wv.loadUrl(url, headers)
                            }
                        }
                    }
                }
            }
        )
    }

    private fun getPhotoUri(file: File): Uri {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "$packageName.provider", file)
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * 清除重定向历史记录
     * 如果历史记录中存在首个加载的URL，且当前位置在其之后并已跳转到其他URL，则清除历史
     */
    private fun clearRedirectHistory() {
        // Example: history [entry A, redirect B, page C] with currentIndex 2. A is found at index
        // 0, 2 > 0 and C does not match A, so the history is cleared. Only the current entry is
        // left, canGoBackInPage returns false, and back closes the screen.
        val wv = webView ?: return
        val expectedUrl = currentUrl ?: return

        try {
            val history = wv.copyBackForwardList()
            val currentIndex = history.currentIndex
            val actualUrl = wv.url

            // 检查历史记录中是否有 expectedUrl
            var hasExpectedUrlInHistory = false
            var expectedUrlIndex = -1
            val size = history.size
            // The scan stops at the first entry that matches, so with duplicate entries the
            // earliest index is used.
            for (i in 0 until size) {
                val item = history.getItemAtIndex(i)
                if (item != null) {
                    val itemUrl = item.url
                    if (urlsMatch(itemUrl, expectedUrl)) {
                        hasExpectedUrlInHistory = true
                        expectedUrlIndex = i
                        break
                    }
                }
            }

            if (hasExpectedUrlInHistory && expectedUrlIndex >= 0) {
                // 找到 expectedUrl 在历史记录中的位置
                if (currentIndex > expectedUrlIndex && actualUrl != null && !urlsMatch(actualUrl, expectedUrl)) {
                    // 当前位置在 expectedUrl 之后，且当前 URL 不是 expectedUrl，说明有重定向
                    // 使用 post 延迟执行，确保 WebView 完成其他操作后再清除历史
                    wv.post {
                        clearWebHistory(wv)
                    }
                }
            }
        } catch (e: Exception) {
            // A failure is only logged, and the history stays as it was.
            Log.e("PaymentWebViewActivity", "检查历史记录时出错", e)
        }
    }

    /**
     * 清除WebView历史记录
     */
    private fun clearWebHistory(webView: BaseWebView) {
        try {
            // Any exception from clearHistory is swallowed.
            webView.clearHistory()
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * 重置文件选择回调
     */
    private fun resetFileChooser() {
        // Drops the upload callback without calling onReceiveValue on it, and denies any pending
        // web permission request.
        fileChooserCallback = null
        fileChooserParams = null

        // 取消待处理的权限请求
        pendingPermissionRequest?.deny()
        pendingPermissionRequest = null
    }

    /**
     * 构建文件选择器需要的权限列表（统一处理逻辑）
     */
    private fun buildFileChooserPermissions(params: WebChromeClient.FileChooserParams?): List<String> {
        val permissions = mutableListOf<String>()
        if (params == null) return permissions

        // 如果 captureEnabled 为 true，需要拍摄权限
        if (params.isCaptureEnabled) {
            permissions.add(Manifest.permission.CAMERA)
        }

        // 根据 acceptTypes 判断资源类型
        val acceptTypes=params.acceptTypes
        if (!acceptTypes.isNullOrEmpty()) {
            val acceptType = acceptTypes[0]
            when {
                // 视频录制需要相机权限
                acceptType.contains("video") -> {
                    if (!permissions.contains(Manifest.permission.CAMERA)) {
                        permissions.add(Manifest.permission.CAMERA)
                    }
                }
            }
        }

        // 去除重复权限
        return permissions.distinct()
    }

    /**
     * 启动文件选择Intent
     * 使用WebChromeClient.FileChooserParams.createIntent()以支持所有类型的文件selection
     */
    private fun startFileChooserIntent(
        callback: ValueCallback<Array<Uri>>?,
        params: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Without both a callback and params, no chooser is opened and the WebView is told false.
        if (callback == null || params == null) {
            return false
        }


        // 创建Intent用于启动文件选择
        return try {
            val intent = params.createIntent()
            // If no app can handle the intent, startActivityForResult throws, the callback gets
            // null and the fields stay unset; they are set only after a successful start.
            startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE)
            fileChooserCallback = callback
            fileChooserParams = params
            true
        } catch (e: Exception) {
            callback.onReceiveValue(null)
            false
        }
    }

    /**
     * 检查当前页面内部是否可以后退
     * 如果canGoBackInPage()为true，则执行goBack()（页面可以后退）
     * 如果canGoBackInPage()为false，则执行finish()（页面无法后退，直接退出）
     */
    private fun canGoBackInPage(): Boolean {
        // Returns false, so the caller finishes, when there is no earlier entry, when the earlier
        // entry is the first loaded page, or when the earlier entry has no host. Otherwise it
        // falls back to WebView.canGoBack.
        val wv = webView ?: return false

        // 检查WebView历史记录
        try {
            val history = wv.copyBackForwardList()
            val currentIndex = history.currentIndex

            // 如果当前索引 <= 0，说明没有历史记录，无法后退（直接退出页面）
            if (currentIndex <= 0) {
                return false
            }

            // 如果上一页就是 currentUrl（首个加载的页面），不允许后退（直接退出页面）
            if (currentUrl != null && currentIndex > 0) {
                // Example: history [entry, page2] with index 1. The previous entry matches
                // currentUrl, so back closes the screen instead of reopening the entry page.
                val previousItem = history.getItemAtIndex(currentIndex - 1)
                if (previousItem != null) {
                    val previousUrl = previousItem.url
                    if (urlsMatch(previousUrl, currentUrl)) {
                        return false
                    }
                }
            }

            // 检查上一页的URL：如果上一页URL非空但 host 为空（如 about:blank），不允许后退（直接退出页面）
            if (currentIndex > 0) {
                // Covers entries such as about:blank, whose parsed host is null.
                val previousItem = history.getItemAtIndex(currentIndex - 1)
                if (previousItem != null) {
                    val previousUrl = previousItem.url
                    if (!TextUtils.isEmpty(previousUrl)) {
                        try {
                            val uri = Uri.parse(previousUrl)
                            val previousHost = uri.host
                            if (previousHost.isNullOrBlank()) {
                                return false
                            }
                        } catch (e: Exception) {
                            // 如果解析失败，无法确定host，不允许后退（直接退出页面）
                            return false
                        }
                    }
                }
            }

            // 正常逻辑：如果WebView可以后退，则执行WebView后退，否则关闭页面
            return wv.canGoBack()
        } catch (e: Exception) {
            // If reading the history fails, the result falls back to what canGoBack reports.
            e.printStackTrace()
            // 抛出异常时，如果 WebView 说可以后退，允许后退；否则不允许后退（直接退出页面）
            if (wv.canGoBack()) {
                return true
            }
            return false
        }
    }

    /**
     * 判断两个URL是否指向同一页面（考虑规范化和URL编码）
     */
    private fun urlsMatch(url1: String?, url2: String?): Boolean {
        // Two nulls match, and a null against a non-null never matches.
        if (url1 == null || url2 == null) {
            return url1 == url2
        }
        if (url1 == url2) {
            return true
        }
        // Example: "" and " " both normalize to null and so count as the same.
        if (normalizeUrl(url1) == normalizeUrl(url2)) {
            return true
        }
        return try {
            val uri1 = Uri.parse(url1)
            val uri2 = Uri.parse(url2)
            if (uri1.scheme != uri2.scheme || uri1.host != uri2.host || uri1.path != uri2.path) {
                return false
            }
            var query1 = uri1.query
            var query2 = uri2.query
            if (query1 == query2) {
                return true
            }
            if (query1 != null && query2 != null) {
                // 解码查询参数后再比较
                query1 = try {
                    URLDecoder.decode(query1, "UTF-8")
                } catch (e: Exception) {
                    query1
                }
                query2 = try {
                    URLDecoder.decode(query2, "UTF-8")
                } catch (e: Exception) {
                    query2
                }
                if (query1 == query2) {
                    return true
                }
            }
            // 解码完整URL后再比较
            val decodedUrl1 = try {
                URLDecoder.decode(url1, "UTF-8")
            } catch (e: Exception) {
                url1
            }
            val decodedUrl2 = try {
                URLDecoder.decode(url2, "UTF-8")
            } catch (e: Exception) {
                url2
            }
            decodedUrl1 == decodedUrl2
        } catch (e: Exception) {
            // Any parse error counts as no match.
            false
        }
    }

    /**
     * 规范化URL，解析失败时尝试解码
     */
    private fun normalizeUrl(url: String?): String? {
        // Blank input gives null. Otherwise the URL is rebuilt through Uri.buildUpon, and URL
        // decoding is used only if that step throws.
        if (url.isNullOrBlank()) {
            return null
        }
        return try {
            Uri.parse(url).buildUpon().build().toString()
        } catch (e: Exception) {
            try {
                URLDecoder.decode(url, "UTF-8")
            } catch (e1: Exception) {
                url
            }
        }
    }

    /**
     * 判断文本是否看起来像 URL
     * @param text 要判断的文本
     * @return 如果看起来像 URL 返回 true，否则返回 false
     */
    private fun looksLikeUrl(text: String): Boolean {
        if (text.isBlank()) return false

        val trimmed = text.trim()

        // 检查是否包含常见的 URL 协议
        if (trimmed.contains("://")) {
            return true
        }

        // 检查是否以 www. 开头
        if (trimmed.startsWith("www.", ignoreCase = true)) {
            return true
        }

        // 检查是否看起来像域名（包含点号且有顶级域名）
        val domainPattern =
            Regex("^[a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9]*\\.[a-zA-Z]{2,}(/.*)?$")
        if (domainPattern.matches(trimmed)) {
            return true
        }

        // 检查是否以 http:// 或 https:// 开头
        if (trimmed.startsWith("http://", ignoreCase = true) || trimmed.startsWith(
                "https://",
                ignoreCase = true
            )
        ) {
            return true
        }

        return false
    }

    /**
     * When the page cannot go back, super.onBackPressed ends up calling finish, which reports
     * COMPLETE.
     */
    override fun onBackPressed() {
        // 按照正常逻辑执行：检查是否可以返回上一页
        if (canGoBackInPage()) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 通过外部文件选择回调选择文件
     */
    private fun requestFileChooserFromCallback(
        fileChooserCallback: FileChooserCallback,
        acceptTypes: Array<String>,
        captureEnabled: Boolean,
        webViewCallback: ValueCallback<Array<Uri>>?
    ) {
        // Keeps the WebView callback while the external handler runs; whatever URIs come back, or
        // null, are passed to the WebView, and then the chooser state is reset.
        this.fileChooserCallback = webViewCallback
        fileChooserCallback.handleFileChooser(this, acceptTypes, captureEnabled, object : FileChooserResultCallback {
            override fun onFileChosen(fileUris: Array<Uri>?) {
                webViewCallback?.onReceiveValue(fileUris)
                resetFileChooser()
            }
        })
    }

    /**
     * 请求运行时权限
     * @param permissions 需要请求的权限列表
     * @param callback 权限请求结果回调，参数为是否全部授予
     */
    private fun requestRuntimePermissions(
        permissions: List<String>,
        callback: (Boolean) -> Unit
    ) {
        // 检查是否已有所有权限
        val hasAllPermissions = permissions.all {
            ContextCompat.checkSelfPermission(
                this,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (hasAllPermissions) {
            // 已有所有权限，直接回调成功
            callback(true)
            return
        }

        // 检查回调并请求权限
        val permissionCallback = OStorePaySdk.permissionRequestCallback
        if (permissionCallback != null) {
            permissionCallback.requestPermissions(this, permissions.toTypedArray(), object : PermissionResultCallback {
                override fun onPermissionResult(granted: Boolean, deniedPermissions: List<String>) {
                    callback(granted)
                }
            })
        } else {
            callback(false)
        }
    }

    /**
     * 根据 WebView 权限请求资源列表映射到 Android 系统权限
     */
    private fun mapResourcesToPermissions(request: PermissionRequest): List<String> {
        // Each web resource type adds at most one Android permission, and resource types that are
        // not listed add nothing.
        val result = mutableListOf<String>()
        for (res in request.resources) {
            when (res) {
                // WebView 标准资源类型
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> if (!result.contains(Manifest.permission.RECORD_AUDIO)) result.add(
                    Manifest.permission.RECORD_AUDIO
                )

                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> if (!result.contains(Manifest.permission.CAMERA)) result.add(
                    Manifest.permission.CAMERA
                )

                // 受保护媒体资源
                "android.webkit.resource.PROTECTED_MEDIA_ID" -> {
                    // 通常与受 DRM 保护的媒体相关，这里不引入额外权限
                }
            }
        }
        return result.distinct()
    }

    /**
     * 显示文件选择对话框（支持拍照和相册）
     */
    private fun showFileChooserDialog() {
        // The album option closes the dialog itself, while the camera option leads to a permission
        // check and the camera intent.
        val choicesDialogFragment = BottomChooseFileDialog.newInstance()
        // 为它注册点击事件选项
        choicesDialogFragment.setOnItemClickListener(object : BottomChooseFileDialog.OnItemClickListener {
            override fun onCameraSelected() {
                // 申请拍照权限，成功后拍照，结果在[onActivityResult]中返回
                requestCameraPermission()
            }

            override fun onCancelSelected() {
                // Cancelling passes null, which tells the WebView that the chooser was dismissed.
                cancelFileChooser()
            }

            override fun onAlbumSelected() {
                openGallery()
                choicesDialogFragment.dismiss()
            }
        })

        choicesDialogFragment.show(supportFragmentManager, "BottomChooseDialog")
    }

    /**
     * Asks for CAMERA only; if it is refused or there is no handler, the pending upload is
     * cancelled.
     */
    fun requestCameraPermission() {
        val permissions = mutableListOf<String>().apply {
            add(Manifest.permission.CAMERA)
        }

        requestRuntimePermissions(permissions) { granted ->
            if (granted) {
                startCamera()
            } else {
                cancelFileChooser()
            }
        }
    }

    /**
     * Writes to a "photo" folder under the app-specific pictures directory. An existing file with
     * that name is deleted, or else the missing parent folders are created. photoPath and photoUri
     * are kept so onActivityResult can check the result.
     */
    private fun startCamera() {
        // 在获取到拍照权限之后, 调用拍照的意图
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val takePhotosDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val fileName = "${System.currentTimeMillis()}.jpg${System.currentTimeMillis()}.jpg"
        photoPath = "$takePhotosDirectory/photo/$fileName"

        val targetFile = File(photoPath)
        if (!targetFile.exists()) {
            targetFile.parentFile?.mkdirs()
        } else {
            if (targetFile.exists()) {
                targetFile.delete()
            }
        }
        photoUri = getPhotoUri(targetFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        intent.putExtra("caller", "com.example.mall")
        startActivityForResult(intent, CAMERA_REQUEST_CODE)
    }

    /**
     * Hands over a single URI and clears the callback so it is answered only once.
     */
    fun deliverFileUri(uri: Uri) {
        fileChooserCallback?.onReceiveValue(arrayOf(uri))
        fileChooserCallback = null
    }

    /**
     * The WebView waits for one onReceiveValue per chooser; null means cancelled, and clearing the
     * field stops a second answer.
     */
    private fun cancelFileChooser() {
        fileChooserCallback?.onReceiveValue(null)
        fileChooserCallback = null
    }

    /**
     * Uses FILE_CHOOSER_REQUEST_CODE, so the picked image goes through the same branch as the
     * system chooser.
     */
    fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        val chooserIntent = Intent.createChooser(intent, "File Chooser")
        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE)
    }

    /**
     * Copies the photo into the MediaStore images and broadcasts a scan of the file; a missing
     * file only prints a stack trace from the insert.
     */
    private fun scanPhotoToGallery() {
        try {
            MediaStore.Images.Media.insertImage(
                contentResolver,
                photoPath, photoPath, null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
            val scanFile = File(photoPath)
            data = Uri.fromFile(scanFile)
        }
        sendBroadcast(scanIntent)
    }

    /**
     * Set by startCamera and read in onActivityResult for CAMERA_REQUEST_CODE; they are not
     * cleared afterwards.
     */
    private var photoPath: String? = null
    private var photoUri: Uri? = null

    /**
     * Face verification results are handled first. The chooser branch accepts several picks
     * through clipData or one through data. The camera branch ignores data and resultCode and
     * decides only by whether the target file exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 优先处理人脸识别结果，如果已处理则直接返回
        if (WBH5FaceVerifySDK.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            return
        }
        val results: Uri? = when (requestCode) {
            FILE_CHOOSER_REQUEST_CODE -> {
                if (data != null && resultCode == RESULT_OK) {
                    val clipData = data.clipData
                    if (clipData != null && clipData.itemCount > 0) {
                        // Example: three picked images give an array of three URIs, delivered at
                        // once, and the method returns early.
                        fileChooserCallback?.onReceiveValue(Array(clipData.itemCount) { clipData.getItemAt(it).uri })
                        fileChooserCallback = null
                        return
                    }
                    data.data
                } else {
                    null
                }
            }

            CAMERA_REQUEST_CODE -> {
                if (photoPath != null) {
                    val isFileExists = File(photoPath).exists()
                    val photoResult = if (!isFileExists) {
                        null
                    } else {
                        photoUri
                    }
                    scanPhotoToGallery()
                    photoResult
                } else {
                    null
                }
            }

            else -> null
        }

        // A null result, whether from a cancelled or failed pick, a missing photo or an unknown
        // request code, cancels the pending upload.
        if (results != null) {
            deliverFileUri(results)
        } else {
            cancelFileChooser()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set each time the screen resumes.
        resumed = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理文件选择回调
        resetFileChooser()
        // 销毁WebView
        webView?.destroy()
        webView = null
    }


}
