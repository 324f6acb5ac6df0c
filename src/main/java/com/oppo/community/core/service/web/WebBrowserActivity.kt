/*
 * Hosts one web page inside the app: it reads the target address from the launching intent, builds
 * a WebView with JS bridges, cookie syncing and dark-mode handling, then loads the page. Page
 * scripts call back through the JavaScriptCallJava interface and the prompt-based JsCallJava
 * bridge, and both post Messages to one WeakActivityHandler whose `what` code picks a native
 * action such as navigation, toolbar changes, sharing or closing. onCreate runs a fixed order:
 * dark-mode config, native-method registration, handler, intent extras, WebView, toolbar. The
 * top-right menu item follows TopRightControlBean values, is reset on every page start, and its
 * share action uses the LocalShareBean the page last posted.
 */
package com.oppo.community.core.service.web

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.NetworkUtils
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.tagOf
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.resolveColor
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.R
import com.oppo.community.core.service.base.BusinessActivity
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.data.share.LocalShareBean
import com.oppo.community.core.service.databinding.WebBrowserActivityBinding
import com.oppo.community.core.service.delegate.CustomViewType
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.core.service.router.CommunityARouter
import com.oppo.community.core.service.share.ShareManager
import com.oppo.community.core.service.web.utils.Data2JSMethod
import com.oppo.community.core.service.web.utils.HostDomainCenter
import com.oppo.community.core.service.web.utils.HttpUtils
import com.oppo.community.core.service.web.utils.ImageDownLoadUtil
import com.oppo.community.core.service.web.utils.JSCommondMethod
import com.oppo.community.core.service.web.utils.JavaScriptCallJava
import com.oppo.community.core.service.web.utils.JsBridgeWebChromeClient
import com.oppo.community.core.service.web.utils.OPlusJSCommondMethod
import com.oppo.community.core.service.web.utils.OnlineServiceParams
import com.oppo.community.core.service.web.utils.TopRightControlBean
import com.oppo.community.core.service.web.utils.WeakActivityHandler
import com.oppo.community.core.service.web.utils.WebJumpUtil
import com.oppo.store.config.CommonGlobalConfigViewModel
import com.oppo.store.webview.util.DarkModeUtils
import com.oppo.store.webview.util.ModeUtils
import com.platform.usercenter.jsbridge.JsCallJava
import com.platform.usercenter.jsbridge.JsCallback
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper
import com.platform.usercenter.tools.ApkInfoHelper
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.FileNotFoundException
import java.util.HashMap

class WebBrowserActivity : BusinessActivity<WebBrowserActivityBinding>() {

    /**
     * Set from the "key_sign" extra in readIntentExtras (false when absent) and passed to cookie
     * syncing with `!!`, so initWebView must run after readIntentExtras.
     */
    private var signFlag: Boolean? = null
    /**
     * Taken from the intent data's "reloadOnResume" query parameter and false when the parameter
     * is missing.
     */
    private var reloadOnResume = false
    /**
     * Built from the intent data by OnlineServiceParams; stays null when the intent carries no
     * data, and then loadPage loads nothing.
     */
    private var url: String? = null
    /**
     * Created in initWebView and nulled in onDestroy after destroy(), so every use goes through a
     * safe call.
     */
    private var webView: WebView? = null
    private var jsCallJava: JavaScriptCallJava? = null
    /**
     * Receives every bridge message; it must exist before initWebView because JavaScriptCallJava
     * and the prompt bridge are handed this reference when they are set up.
     */
    private var handler: WeakActivityHandler<WebBrowserActivity>? = null
    /**
     * Assigned in onCreateOptionsMenu; if controlTopRight2 runs before the menu exists, the access
     * throws and that method's catch block reports and logs it.
     */
    private lateinit var menu: Menu
    /**
     * Last state applied to the top-right item; onOptionsItemSelected opens sharing only while its
     * showType is 1.
     */
    private var topRightControl: TopRightControlBean? = null
    /**
     * Bitmap from the last long-press image download, kept so the permission result for request
     * code 9 can save it again.
     */
    private var savedBitmap: Bitmap? = null
    /**
     * Share content posted by the page; while null, share requests only log.
     */
    private var shareBean: LocalShareBean? = null
    /**
     * Held from message 47 until message 48 or onDestroy clears it.
     */
    private var jsCallback: JsCallback? = null
    /**
     * Controls only the colorScheme query parameter added in loadPage; defaults to true and is
     * overwritten by loadDarkModeConfig when the config model exists.
     */
    private var darkModeEnabled = true
    /**
     * Controls script injection at page start and applyColorScheme at page finish, separately from
     * darkModeEnabled.
     */
    private var darkJsEnabled = true

    /** 通用检查：网络可用、未登录 -> 拉起原生登录页 */
    private fun runWhenNetworkAndLoggedIn(action: () -> Unit) {
        // Offline shows a toast and drops the action; when logged out, login is opened, and
        // because jump2login's callbacks are empty the action is not run after a successful login.
        if (!NetworkUtils.isConnected(this)) {
            showToast(this, "无网络连接")
            return
        }
        if (isLoggedIn()) {
            action()
        } else {
            jump2login()
        }
    }

    /**
     * 为url追加colorScheme参数
     */
    private fun withColorScheme(url: String): String {
        // With dark mode off the URL goes out unchanged, so the page picks its own theme.
        if (!darkModeEnabled) {
            return url
        }
        // For example, a URL with query x=1 in dark mode becomes ...?x=1&colorScheme=dark.
        val scheme = if (isDarkMode(this)) { "dark" } else { "light" }
        return appendQueryParam(url, "colorScheme", scheme)
    }

    /**
     * 构建安全拼接
     */
    private fun appendQueryParam(originalUrl: String, key: String, value: String): String {
        // about:blank has no query to extend, so it is returned untouched.
        if ("about:blank" == originalUrl) {
            return originalUrl
        }
        return try {
            val uri = Uri.parse(originalUrl)
            // Only http, https, file and content URLs get the parameter; other schemes and strings
            // with no scheme come back unchanged.
            uri.scheme?.let { scheme ->
                if ("http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)
                    || "file".equals(scheme, ignoreCase = true) || "content".equals(scheme, ignoreCase = true)
                ) {
                    // 构建参数方法
                    val builder = uri.buildUpon()
                    // When the key is already present the query is rebuilt without it so the value
                    // is replaced, not duplicated: ?colorScheme=light&x=1 becomes
                    // ?x=1&colorScheme=dark, with the other pairs kept in their original order and
                    // repeats kept.
                    if (uri.getQueryParameter(key) != null) {
                        builder.clearQuery()
                        uri.queryParameterNames.forEach {
                            if (key != it) {
                                //保留其他参数
                                uri.getQueryParameters(it).forEach { value ->
                                    builder.appendQueryParameter(it, value)
                                }
                            }
                        }
                    }
                    // The new pair is always added last, whether or not the query was rebuilt.
                    builder.appendQueryParameter(key, value)
                    return builder.build().toString()
                } else
                    originalUrl
            } ?: originalUrl
        } catch (_: Throwable) {
            // Any parse or build failure falls back to the original string, so loading never fails
            // here.
            originalUrl
        }
    }

    /**
     * 注入深色js
     */
    private fun injectDarkModeScript() {
        // Wraps the theme script for the current mode in a self-invoking function; it is called
        // from onPageStarted, so it runs at the start of each navigation.
        if (darkJsEnabled) {
            webView?.evaluateJavascript(
                """
                javascript:(function() {
                    ${DarkModeUtils.buildThemeScript(ModeUtils.currentMode(this))}
                })();
            """.trimIndent(), null
            )
        }
    }

    companion object {
        const val TAG = "WebBrowserActivity"

        fun start(context: Context, url: String) {
            // The URL travels as intent data, which readIntentExtras reads back; the empty extras
            // bundle means key_sign reads as false.
            context.startActivity(Intent(context, WebBrowserActivity::class.java).setData(Uri.parse(url)).putExtras(bundleOf()))
        }
    }

    /**
     * Maps showType onto the single action_right item: 0 hides it, 1 shows the share icon, 2 shows
     * a text title, 3 a warning icon, 4 a scan icon, 5 a search icon, and any other value leaves
     * the item as it was.
     */
    private fun controlTopRight2(controlBean: TopRightControlBean) {
        try {
            topRightControl = controlBean
            when (controlBean.showType) {
                0 -> {
                    log(
                        LogLevel.errorLevel,
                        "dev -> controlTopRight():不显示分享"
                    )
                    menu.findItem(R.id.action_right).setIcon(null).isVisible = false
                }

                1 -> {
                    log(
                        LogLevel.errorLevel,
                        "dev -> controlTopRight():显示分享"
                    )
                    val icon = AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_web_share
                    )
                    menu.findItem(R.id.action_right)
                        .setIcon(icon)
                        .setVisible(true).isEnabled = true
                }

                2 -> {
                    // The icon is cleared before showing the item so the action bar renders
                    // showText instead.
                    menu.findItem(R.id.action_right).setIcon(null).isVisible = false
                    menu.findItem(R.id.action_right).setTitle(controlBean.showText)
                        .setVisible(true).isEnabled = true
                }

                3 -> {
                    val icon = AppCompatResources.getDrawable(
                        this,
                        R.drawable.ic_web_warning
                    )
                    menu.findItem(R.id.action_right).setIcon(icon).setVisible(true).isEnabled = true
                }

                4 -> {
                    menu.findItem(R.id.action_right).setIcon(R.drawable.ic_web_scan).setVisible(true).isEnabled = true
                }

                5 -> {
                    menu.findItem(R.id.action_right).setIcon(R.drawable.ic_web_search).setVisible(true).isEnabled = true
                }

                else -> {
                }
            }
        } catch (e: Exception) {
            // Failures here, including a menu that is not inflated yet, are reported and logged
            // instead of thrown.
            reportException(e)
            log(LogLevel.errorLevel, "controlTopRight error:" + e.message)
        }

    }

    /**
     * Runs only when the global config model exists; otherwise both dark flags keep their default
     * true.
     */
    private fun loadDarkModeConfig() {
        // 1. 获取配置model
        CommonGlobalConfigViewModel.configViewModel?.let { configViewModel ->
            // 1.2 请求刷新配置
            configViewModel.requestConfig("web_config")
            // 2. 检查应用夜间模式是否关闭
            val isNightModeAllowed = !SpUtil.getBoolean("store_app_night_mode_off", false)
            // 3. 读取配置
            try {
                // 3.1 获取配置值
                val darkBool = CommonGlobalConfigViewModel.getStringConfig(
                    "web_config", "WEB_OPEN_DARK_JS", "1"
                )
                val darkCss = CommonGlobalConfigViewModel.getStringConfig(
                    "web_config", "WEB_OPEN_DARK", "1"
                )
                // 3.2 更新深色模式状态
                darkJsEnabled = darkBool == "1" && isNightModeAllowed
                darkModeEnabled = darkCss == "1" && isNightModeAllowed
            } catch (e: Exception) {
                // 4. 异常处理
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private fun initHandler() {
        // The handler holds the activity weakly; when reference is null the message is ignored.
        // Each `what` code picks one action, and a wrong obj type throws a ClassCastException that
        // the catch below reports and logs.
        handler = object : WeakActivityHandler<WebBrowserActivity>(this) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                reference?.let { activity ->
                    try {
                        when (msg.what) {
                            0 -> {
                                // 与App内部交互的URL（参考 CommunityARouter）
                                val routerUrl = msg.obj as String
                                // obj must be a String router URL handed to CommunityARouter.
                                CommunityARouter.getInstance().navigate(routerUrl, activity)
                            }

                            1 -> {
                                WebJumpUtil.jumpToPostEditor(this@WebBrowserActivity)
                            }

                            4 -> {
                                val articleId = msg.arg1
                                WebJumpUtil.jumpToArticle(this@WebBrowserActivity, articleId)
                            }

                            5 -> {
                                val topicId = msg.arg1
                                // Codes 5 and 19 both open topic detail from arg1.
                                WebJumpUtil.jumpToTopicDetail(activity, topicId.toLong())
                            }

                            12 -> {
                                activity.finish()
                            }

                            14 -> {
                                val urlOnBrowser = msg.obj as String
                                // Opening an external app or a user center page needs network and
                                // login; see runWhenNetworkAndLoggedIn.
                                runWhenNetworkAndLoggedIn {
                                    WebJumpUtil.openUrlInExternalApp(activity, urlOnBrowser)
                                }
                            }

                            18 -> {
                                val uid = msg.arg1
                                runWhenNetworkAndLoggedIn {
                                    WebJumpUtil.jumpToUserCenter(activity, uid.toLong())
                                }
                            }

                            19 -> {
                                val topicId = msg.arg1
                                WebJumpUtil.jumpToTopicDetail(activity, topicId.toLong())
                            }

                            24 -> {
                                WebJumpUtil.jumpToStore(this@WebBrowserActivity)
                            }

                            28 -> {
                                WebJumpUtil.jumpToTopicList(activity)
                            }

                            40 -> {
                                WebJumpUtil.dialPhone(activity, msg.obj.toString(), 22)
                            }

                            47 -> {
                                // Stored so the callback outlives the message; code 48 or
                                // onDestroy drops it.
                                val callback = msg.obj as JsCallback
                                jsCallback = callback
                            }

                            48 -> {
                                jsCallback = null // 清空，防止内存泄漏
                            }

                            50 -> {
                                showShareDialog2()
                            }

                            51 -> {
                                // 隐藏标题栏
                                binding.toolbar.visibility = View.GONE
                                // Zeroing the top margin lets the browser layout move into the
                                // space the hidden toolbar left.
                                val lp = binding.browserLayout.layoutParams as CoordinatorLayout.LayoutParams
                                lp.topMargin = 0
                                binding.browserLayout.layoutParams = lp
                            }

                            54 -> {
                                binding.loadingContainer.visibility = View.GONE
                            }

                            55 -> {
                                showLoadingView()
                            }

                            56 -> {
                                // 用系统浏览器打开
                                val browserUrl = msg.obj.toString()
                                log(LogLevel.debugLevel, "dev -> url=$browserUrl")
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl))
                                // NEW_TASK lets the outside browser start as its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            }

                            57 -> {
                                val circleId = msg.arg1
                                WebJumpUtil.jumpToCircle(activity, circleId)
                            }

                            58 -> {
                                val circleId = msg.arg1
                                WebJumpUtil.jumpToTopicPost(this@WebBrowserActivity, circleId)
                            }

                            2147483642 -> {
                                // A missing "h5_share_bean_key" entry yields null and clears
                                // earlier share content.
                                shareBean = msg.data.getSerializable("h5_share_bean_key") as LocalShareBean?
                            }

                            2147483644 -> {
                                // Asks for login without a callback, so nothing here reacts to the
                                // outcome.
                                AccountHelper.getInstance().checkLogin(true, null)
                            }

                            2147483645 -> {
                                // 设置标题
                                binding.toolbar.title = msg.obj.toString()
                            }

                            2147483646 -> {
                                // obj must be a TopRightControlBean; see controlTopRight2.
                                controlTopRight2(msg.obj as TopRightControlBean)
                            }

                            else -> {}
                        }
                    } catch (e: Exception) {
                        reportException(e)
                        log(LogLevel.errorLevel, tagOf(this) + "init Handler error: " + e.message)
                    }
                }
            }
        }
    }

    override fun getContentView(): View = binding.browserLayout

    private fun readIntentExtras() {
        // signFlag becomes false when the extra is missing; url and reloadOnResume are only set
        // when the intent has data.
        signFlag = intent.getBooleanExtra("key_sign", false)
        intent.data?.run {
            reloadOnResume = getBooleanQueryParameter("reloadOnResume", false)
            url = OnlineServiceParams.buildOnlineServiceUrl(this)
        }
    }

    private fun init() {
        // Every class is registered with the injector first and inject() runs once at the end.
        NativeMethodInjectHelper.getInstance().clazz(JSCommondMethod::class.java)
        NativeMethodInjectHelper.getInstance().clazz(OPlusJSCommondMethod::class.java)

        // 注册Native方法
        val classNames = arrayOf(
            "com.oppo.loanmarket.LoanMarketNativeMethod",
            "com.oppo.loanmarket.RechargeNativeMethod",
            Data2JSMethod::class.java.name
        )
        // Classes looked up by name that cannot be found are reported and skipped, so only their
        // methods are missing.
        for (className in classNames) {
            try {
                val cls = Class.forName(className)
                NativeMethodInjectHelper.getInstance().clazz(cls)
            } catch (e: ClassNotFoundException) {
                reportException(e)
                e.printStackTrace()
            }
        }
        // 注册
        NativeMethodInjectHelper.getInstance().inject()
    }

    private fun initView() {
        binding.run {
            // The toolbar becomes the action bar with an up arrow; the action bar title is hidden,
            // so titles are set on the toolbar itself.
            setSupportActionBar(toolbar)
            // The loading cover stays up until onPageFinished or message 54 hides it.
            loadingContainer.visibility = View.VISIBLE
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setDisplayShowTitleEnabled(false)
            }
        }
    }

    private fun initWebView() {
        // 尝试同步cookie
        if (HostDomainCenter.isAllowedUrl(url) && url!!.startsWith("https://")) {
            HttpUtils.syncCookies(url, this, signFlag!!) //同步cookie
        }
        // 自定义webview
        val webView = WebView(this).apply { tag = url }
        binding.browserLayout.addView(
            webView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // From Android Q, force dark is turned off, so dark theming comes only from the
            // colorScheme parameter and the injected script.
            webView.isForceDarkAllowed = false
        }
        webView.setBackgroundColor(
            webView.context.resolveColor(com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        )

        applicationContext.cacheDir.absolutePath
        // 配置webview设置
        val webSettings = webView.settings
        configureWebSettings(webSettings)

        // 配置JavaScriptCallJava
        val jsCallJava = JavaScriptCallJava(handler)
        jsCallJava.setUrl(url)
        this.jsCallJava = jsCallJava
        webView.addJavascriptInterface(jsCallJava, "JSCallJava")
        webView.isFocusable = true

        webView.webViewClient = object : WebViewClient() {
            // Hides the loading cover, then applies the current color scheme when dark JS is
            // enabled.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.loadingContainer.visibility = View.GONE
                if (darkJsEnabled && view != null && webView.context != null) {
                    DarkModeUtils.applyColorScheme(
                        view,
                        ModeUtils.currentMode(webView.context)
                    )
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each page start reinjects the theme script and resets the top-right item to a
                // default TopRightControlBean, so a page must send its control again after every
                // navigation.
                injectDarkModeScript()
                controlTopRight2(TopRightControlBean())
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Offline navigations return true, so the WebView drops them.
                if (!NetworkUtils.isConnected(webView.context)) {
                    return true
                }
                url!!.run {
                    // The progress bar is shown for every navigation that gets past the network
                    // check.
                    binding.progressBarBrowser.visibility = View.VISIBLE
                    // http and https return false so the WebView loads them itself, after cookie
                    // syncing for allowed https URLs; other schemes go to ACTION_VIEW and return
                    // true, and a failed start is swallowed.
                    if (startsWith("http:") || startsWith("https:")) {
                        this@WebBrowserActivity.jsCallJava?.setUrl(this)
                        Uri.parse(this)
                        if (startsWith("https://") && HostDomainCenter.isAllowedUrl(this)) {
                            val host = this
                            // The match runs on the whole URL string, so a listed name anywhere in
                            // it picks the sid cookie sync instead of the general one.
                            if (host.contains("main-site.example") || host.contains("shop-site.example") || host.contains("alt-site.example")) {
                                HttpUtils.syncOppoSidCookie(this, webView.context)
                            } else {
                                // 同步cookie
                                HttpUtils.syncCookies(this, webView.context, signFlag!!) //同步cookie
                            }
                        }
                        return false
                    } else {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this))
                            startActivity(intent)
                        } catch (e: Exception) {
                            return true
                        }
                    }
                }
                return true // 浏览器不再处理url跳转
            }
        }

        webView.webChromeClient = object : JsBridgeWebChromeClient() {
            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult?
            ): Boolean {
                // The prompt is confirmed at once so the page never waits on a dialog, and
                // returning true keeps the WebView from showing one.
                result!!.confirm()
                Log.i(tagOf(this), message ?: "")
                // Bridge messages are handled only when the current page URL passes
                // HostDomainCenter.isAllowedUrl.
                if (HostDomainCenter.isAllowedUrl(view?.url)) {
                    JsCallJava.newInstance().call(view, handler, message)
                }
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Values below 100 show and advance the bar; 100 hides it.
                if (newProgress < 100) {
                    binding.progressContent.visibility = View.VISIBLE
                    binding.progressBarBrowser.progress = newProgress
                } else {
                    binding.progressContent.visibility = View.GONE
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                binding.toolbar.title = title
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // Falls back to the default handling, which offers no file chooser.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }
        }

        this.webView = webView
        webView.setOnLongClickListener {
            val hitTestResult = webView.hitTestResult
            // 非图片类型不弹出保存对话框
            if (hitTestResult.type != WebView.HitTestResult.IMAGE_TYPE &&
                hitTestResult.type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
            ) {
                // Non-image presses return true only on API 22, which consumes the press; on other
                // versions false lets default handling run.
                return@setOnLongClickListener Build.VERSION.SDK_INT == 22
            }
            CommunityAlertDialogBuilder(this@WebBrowserActivity)
                .setItems(
                    arrayOf(
                        getString(R.string.web_save_picture)
                    )
                ) { dialog, which ->
                    dialog.dismiss()
                    // extra holds the image URL for these hit types; when it is null, choosing the
                    // item only dismisses the dialog.
                    val picUrl = hitTestResult.extra
                    if (picUrl != null) {
                        ImageLoader.download(picUrl, object : DownloadListener {
                            override fun onFailure(throwable: Throwable?) {
                                log(
                                    LogLevel.errorLevel,
                                    "dev -> Image exception!",
                                    thr = throwable
                                )
                                showToast(this@WebBrowserActivity, R.string.web_save_picture_failed)
                            }

                            override fun onReady(resource: File?) {
                                // A null file is ignored; a decoded bitmap is kept in savedBitmap
                                // so the permission result can save it again.
                                if (resource == null) return
                                savedBitmap = BitmapFactory.decodeFile(resource.absolutePath)
                                ImageDownLoadUtil.saveBitmapToAlbum(
                                    this@WebBrowserActivity,
                                    savedBitmap
                                )
                            }
                        })
                    }
                }.setNegativeButton(
                    R.string.article_flow_post_cancel
                ) { dialog, _ -> dialog.dismiss() }.show()
            // Consumes the long press once the save dialog is shown.
            true
        }
        // 加载页面
        loadPage()
    }

    private fun isLoggedIn(): Boolean {
        return AccountHelper.getInstance().isLoggedIn()
    }

    private fun jump2login() {
        // Opens login with empty callbacks, so the caller's pending action is not resumed.
        AccountHelper.getInstance().checkLogin(
            true,
            object : LoginHelperCallBack {
                override fun loginSuccess(accountInfo: AccountBean) {
                }

                override fun loginFailed() {
                }
            }
        )
    }

    private fun loadPage() {
        // Offline shows the no-network view; otherwise the page loads with the colorScheme
        // parameter and an Accept-Language of zh. onReload repeats this.
        if (!isNetworkAvailable()) {
            showCustomView(CustomViewType.NO_NET)
        } else {
            showContentView()
            val extraHeaders = HashMap<String, String>()
            extraHeaders["Accept-Language"] = "zh"
            url?.let {
                val final = withColorScheme(it)
                webView?.let { wv ->
                    wv.loadUrl(final, extraHeaders)
                }

            }
        }
    }

    private fun saveImageToGallery(imageFile: File) {
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val values = ContentValues()
        // An empty row is inserted first, then its output stream receives JPEG data at quality 90.
        val uri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )

        try {
            uri?.let { imageUri ->
                val outputStream = contentResolver.openOutputStream(imageUri, "rw")
                val success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                if (success) {
                    showToast(this, "保存成功")
                } else {
                    showToast(this, "保存失败")
                }
            }
        } catch (e: FileNotFoundException) {
            reportException(e)
            e.printStackTrace()
        }
    }

    private fun showShareDialog2() {
        log(LogLevel.debugLevel, tagOf(this) + " showShareDialog(): mShareBean=" + shareBean)
        // Without content from the page, the share request only logs.
        if (shareBean != null) {
            ShareManager.obtain().show(this, shareBean!!)
        }
    }

    private fun configureWebSettings(setting: WebSettings) {
        // JavaScript and DOM storage are on, while file and content access and file-URL cross
        // access are off.
        setting.javaScriptEnabled = true
        setting.blockNetworkImage = false
        setting.mediaPlaybackRequiresUserGesture = false
        setting.pluginState = WebSettings.PluginState.ON
        setting.loadsImagesAutomatically = true
        setting.setSupportZoom(true)
        setting.builtInZoomControls = true
        setting.domStorageEnabled = true
        setting.defaultZoom = WebSettings.ZoomDensity.FAR
        setting.useWideViewPort = true // 大页面自适应
        setting.allowFileAccess = false
        setting.allowContentAccess = false
        // The user agent gets a suffix chosen by package name, followed by the formatted app
        // version.
        if ("com.oppo.community" == packageName) {
            setting.userAgentString =
                setting.userAgentString + " oppocommunity/" + ApkInfoHelper.getAppFormatVersion(
                    this
                )
        } else {
            setting.userAgentString = setting.userAgentString + " oppostore/" + ApkInfoHelper.getAppFormatVersion(this)
        }
        setting.allowUniversalAccessFromFileURLs = false
        setting.allowFileAccessFromFileURLs = false
        setting.savePassword = false
        setting.cacheMode = WebSettings.LOAD_DEFAULT
        setting.defaultTextEncodingName = "utf-8"
        // A text zoom of 100 keeps page text from following the system font scale.
        setting.textZoom = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadDarkModeConfig()
        // 读取网页调试开关
        val debugAble = runBlocking {
            PreferenceStorage(application).let {
                SpUtil.getBoolean("community_web_debug_key", false)
            }
        }
        WebView.setWebContentsDebuggingEnabled(debugAble)
        // Bridges and handler are set up before initWebView, which needs both plus url and
        // signFlag from readIntentExtras.
        init()
        initHandler()
        readIntentExtras()
        initWebView()
        initView()
        Log.e("webdev", "社区WebBrowserActivity.onCreate")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        log(LogLevel.debugLevel, "dev -> onCreateOptionsMenu()")
        menuInflater.inflate(R.menu.community_actionbar_menu_icon, menu)
        // Kept for controlTopRight2, which changes the item later.
        this.menu = menu
        return true
    }

    override fun onDestroy() {
        jsCallback = null // 释放引用
        webView?.let {
            // The WebView is removed from its parent before destroy(), and the field is cleared so
            // later safe calls do nothing.
            binding.browserLayout.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_right) {
            log(LogLevel.debugLevel, "dev -> click action right")
            try {
                if (topRightControl == null) {
                    log(LogLevel.debugLevel, "dev -> mTRControlBean is null !")
                }
                // The right item acts only when the last control showed the share icon; other
                // types only log and fall through to super.
                if (topRightControl != null && topRightControl!!.showType == 1) {
                    showShareDialog2()
                }
            } catch (e: Exception) {
                reportException(e)
                log(LogLevel.errorLevel, "dev -> onOptionsItemSelected error: " + e.message)
            }
        } else if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onReload() {
        super.onReload()
        loadPage()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log(
            LogLevel.debugLevel, "dev -> requestCode=" + requestCode
                    + ", permissions=" + permissions + ", grantResults=" + grantResults
        )
        // Request code 9 saves savedBitmap again only when the first two results are both granted;
        // otherwise a toast reports the failure.
        if (requestCode == 9) {
            // TODO: 确定下这里的对grantResults[0]和grantResults[1]判断是否有必要？
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {
                ImageDownLoadUtil.saveBitmapToAlbum(this, savedBitmap)
            } else {
                showToast(this, "权限申请失败")
            }
        }
    }

    override fun shouldColorBars(): Boolean {
        // Both system bars get the same card background color used behind the WebView before false
        // goes back to BusinessActivity.
        getWindow().statusBarColor = ContextCompat.getColor(
            this@WebBrowserActivity, com.heytap.store.base.core.R.color.oui_color_bg_withcard
        )
        getWindow().navigationBarColor = ContextCompat.getColor(
            this@WebBrowserActivity,
            com.heytap.store.base.core.R.color.oui_color_bg_withcard
        )
        return false
    }

}
