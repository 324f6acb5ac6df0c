/*
 * Hosts a web page in a fragment, shown either full screen or as a half-screen panel, and manages
 * its toolbar, error and loading view, back handling and a set of page-callable JsApi methods.
 * onCreate reads the fragment arguments and URL parameters. Those values decide, in onCreateView,
 * which layout, WebView class, colours and settings are used, so onCreate has to run first.
 * onViewCreated then builds the ClientTitleObserver and starts the load. The inner WebView clients
 * send load failures to dealWithError, which stores errorCode; onPageFinished reads errorCode to
 * decide what the error view shows. System back, the toolbar navigation and menu, and the
 * observer's back action all end in checkWebViewBack, whose result depends on flags the page sets
 * through setPageConfig.
 */
package com.platform.account.webview.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar

import com.heytap.webview.extension.fragment.ViewReceiver
import com.heytap.webview.extension.fragment.WebChromeClient
import com.heytap.webview.extension.fragment.WebExtFragment
import com.heytap.webview.extension.fragment.WebViewClient
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.platform.account.webview.R
import com.platform.account.webview.activity.BaseWebViewActivity
import com.platform.account.webview.api.AppContext
import com.platform.account.webview.api.IWebViewCallback
import com.platform.account.webview.api.WebViewError
import com.platform.account.webview.api.WebViewManager
import com.platform.account.webview.api.config.WebViewConfig
import com.platform.account.webview.client.AccountWebChromeClient
import com.platform.account.webview.client.AccountWebViewClient
import com.platform.account.webview.event.JSSetClientTitleEvent
import com.platform.account.webview.observer.ClientTitleObserver
import com.platform.account.webview.util.AccountLogUtil
import com.platform.account.webview.util.JsonUtil
import com.platform.account.webview.util.NoDoubleClickListener
import com.platform.account.webview.util.NoNetworkUtil
import com.platform.account.webview.util.TraceIdManager
import com.platform.account.webview.util.TranslucentBarUtil
import com.platform.account.webview.util.UrlWrapper
import com.platform.account.webview.util.Version
import com.platform.account.webview.util.WebViewDownloadManager
import com.platform.account.webview.util.WebViewHelper
import com.platform.account.webview.webview.AccountPanelWebView
import com.platform.account.webview.webview.AccountWebView
import com.platform.account.webview.widget.NetStatusErrorView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

import java.net.MalformedURLException
import java.net.URL

import org.json.JSONObject

/**
 * 全屏、半屏的基类
 *
 */
@Keep
abstract class BaseWebViewFragment : WebExtFragment(), IModule {

    /**
     * When true, checkWebViewBack and the observer's close action call the page's "prevExit"
     * function instead of leaving. setPageConfig sets it, and dealWithError resets it to false, so
     * after any load error back and close act natively again.
     */
    protected var mIsInterceptBack = false

    /**
     * 是否为半屏面板样式
     */
    private var mIsPanel = false
    /**
     * Comes from the "url" argument and is empty when that argument is missing. onViewCreated and
     * reLoad skip loading when it is empty.
     */
    private var mUrl: String = ""
    /**
     * Key used to look up the AppContext config (UA parts, web log callback, debug flag) and the
     * WebViewManager instance. A missing argument leaves it empty, and every config lookup still
     * uses it.
     */
    private var mBusinessModule: String = ""

    /**
     * Found in the inflated root. The toolbar returned by getToolbar is inserted into it at index
     * 0.
     */
    private var mToolbarLayout: ViewGroup? = null
    private var mToolbar: Toolbar? = null
    private var mToolbarDivider: View? = null

    /**
     * Items from R.menu.menu_public, handed to the ClientTitleObserver on each setClientTitle
     * call.
     */
    private var mMenuItemBack: MenuItem? = null
    private var mMenuItemNext: MenuItem? = null

    private var mMenu: Menu? = null

    /**
     * Gets RESULT_OK with "key_webview_result" from onJsFinish, or RESULT_CANCELED with an empty
     * bundle when back or close finishes the activity. Null means nothing is sent.
     */
    private var mResultReceiver: ResultReceiver? = null

    private var mRootView: View? = null

    protected var mWebView: AccountWebView? = null
    protected var mNetStatusErrorView: NetStatusErrorView? = null

    protected var mContentLayout: ViewGroup? = null

    /**
     * Value of the htTitle URL parameter. The observer receives it, and setToolBarTitle leaves the
     * toolbar title alone whenever the loaded URL carries that parameter.
     */
    private var mUrlHtTitle: String? = ""

    // 默认为true
    private var mCanGoBack = true

    /**
     * Created in onViewCreated and cleared in onDestroyView. Between those two points,
     * setClientTitle and onHiddenChanged reach the observer through safe calls, so after
     * onDestroyView they do nothing.
     */
    private var mClientTitleObserver: ClientTitleObserver? = null

    /**
     * Starts at 2. dealUrlParam changes it only for the values "1", "2" or "3", so any other
     * toolbarType value keeps 2.
     */
    private var mToolBarType: Int = 2

    /**
     * Status bar text colour saved when the fragment is hidden and applied again when it is shown
     * while resumed.
     */
    private var isStatusBarTextColorLight = false

    /**
     * Visibility state passed to the observer with every setClientTitle call.
     */
    private var isFragmentHide = false

    /**
     * When true and the WebView has history, back goes to the previous page instead of closing.
     * Set by setPageConfig through enableBrowserBack.
     */
    protected var mEnableBrowserBack = false

    /**
     * Null means the current load has no recorded error. onPageStarted and the retry click reset
     * it, dealWithError sets it, and onPageFinished reads it to choose the error view state.
     */
    private var errorCode: Int? = null

    /**
     * Builds the user agent from the previous UA and the WebViewHelper base parts. It then appends
     * isPanel as 1 or 0, regionCode, and the product "account". Next it adds each non-empty extra
     * entry from config, putting a space before entries that lack one: "Foo/1" becomes " Foo/1",
     * while " Bar" is added as is. With no config, isOpenSdk is false and brand and regionCode are
     * null.
     */
    private fun customUaString(previousUa: String?): String? {
        val isOpenSdk = AppContext.getConfig(mBusinessModule)?.isOpenSdk() == true
        val brand = AppContext.getConfig(mBusinessModule)?.getBrand()
        val regionCode = AppContext.getConfig(mBusinessModule)?.getRegionCode()
        val builder = WebViewHelper.createUaBuilder(previousUa, requireActivity(), getColorPrimaryAttr(), getAppColorAttrs(), isOpenSdk, brand)
                .appendKeyValue("isPanel", if (mIsPanel) "1" else "0")
                .appendKeyValue("regionCode", regionCode)
                .appendProduct("account")
        val extUserAgentList = AppContext.getConfig(mBusinessModule)?.getExtUserAgentList()
        extUserAgentList?.forEach {
            if (!TextUtils.isEmpty(it)) {
                if (!it.startsWith(" ")) {
                    builder.append(" ")
                }
                builder.append(it)
            }
        }
        return builder.build()
    }

    /**
     * Called from onCreate. Without arguments every field keeps its default: not panel, empty URL,
     * no receiver, empty module.
     */
    private fun dealParam() {
        val bundle = arguments
        if (null != bundle) {
            mIsPanel = bundle.getBoolean("is_panel", false)
            mUrl = bundle.getString("url", "")
            mResultReceiver = bundle.getParcelable("key_result_receiver")
            mBusinessModule = bundle.getString("key_business_module", "")
            dealUrlParam(mUrl)
        }
    }

    /**
     * canGoBack becomes false only when the parameter equals "false" in any case, so "FALSE" gives
     * false and a missing parameter gives true. An empty URL leaves all three fields at their
     * defaults.
     */
    private fun dealUrlParam(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val urlWrapper = UrlWrapper.parse(url!!)
            mUrlHtTitle = urlWrapper.getParam(KEY_HT_TITLE)
            mCanGoBack = !"false".equals(urlWrapper.getParam(KEY_CAN_GO_BACK), ignoreCase = true)
            val toolbarType = urlWrapper.getParam(KEY_TOOLBAR_TYPE)
            if ("1".equals(toolbarType, ignoreCase = true)) {
                mToolBarType = 1
            } else if ("2".equals(toolbarType, ignoreCase = true)) {
                mToolBarType = 2
            } else if ("3".equals(toolbarType, ignoreCase = true)) {
                mToolBarType = 3
            }
        }
    }

    /**
     * Runs the base AccountWebViewClient handling first, then updates the owning fragment's
     * errorCode, WebView visibility and error view.
     */
    open class AccountWebViewClientInner(baseFragment: BaseWebViewFragment) : AccountWebViewClient(baseFragment) {
        private val fragment: BaseWebViewFragment = baseFragment

        /**
         * After every finished load, the WebView and container are shown. Offline always shows
         * status 3. Online, codes 0, 1, 2, 4, 5 and 6 show that status, and any other code,
         * including null, hides the error view.
         */
        override fun onPageFinished(view: WebView, url: String) {
            WebViewHelper.handleUrl(view, url)
            super.onPageFinished(view, url)
            AccountLogUtil.info(TAG, "onPageFinished, mOnReceivedError=${fragment.errorCode}")
            fragment.mWebView?.visibility = View.VISIBLE
            fragment.mContentLayout?.visibility = View.VISIBLE
            fragment.mNetStatusErrorView?.let {
                // The return ends the method, so a stored errorCode is ignored while offline.
                if (!NoNetworkUtil.isNetworkConnected(fragment.requireContext())) {
                    it.setStatus(false, ERROR_CODE_FAILED)
                    return
                }
                when (fragment.errorCode) {
                    // Example: an expired certificate gives dealWithError(4), so this branch shows
                    // status 4. An HTTP 404 stores 404, which falls to else and hides the view.
                    0, 1, 2, 4, 5, 6 -> {
                        it.setStatus(false, fragment.errorCode!!)
                    }
                    else -> {
                        it.hide()
                    }
                }
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // errorCode is cleared after the base call so an earlier page's error cannot affect
            // this load. The loading state is shown until the finish or DOM-load callbacks change
            // it.
            super.onPageStarted(view, url, favicon)
            fragment.errorCode = null
            fragment.mNetStatusErrorView?.showLoading()
            AccountLogUtil.warn(TAG, "onPageStarted, mOnReceivedError=${fragment.errorCode}")
        }

        /**
         * Every error is logged, but it reaches the web log callback only when needAddLog accepts
         * the request. Only main-frame errors change state. Codes -6 and -2 are mapped to 5, and
         * other negative codes are stored as they are, so onPageFinished hides the view for them
         * when online.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            AccountLogUtil.warn(TAG, "onReceivedError, url=${request.url}, description=${error.description}, errorCode=${error.errorCode}")
            val content = "url=${request.url}, description=${error.description}, errorCode=${error.errorCode}"
            val url = request.url.toString()
            val requestHeaders = request.requestHeaders
            fragment.addErrorLog("onReceivedError", content, fragment.needAddLog(url, requestHeaders))
            if (request.isForMainFrame) {
                // -6：连接失败，-2：域名解析失败
                if (-6 == error.errorCode || -2 == error.errorCode) {
                    fragment.dealWithError(view, 5)
                } else {
                    fragment.dealWithError(view, error.errorCode)
                }
            }
        }

        /**
         * For main-frame requests the HTTP status code itself becomes errorCode. For example, 500
         * is not in onPageFinished's list, so the error view is hidden once the page finishes
         * unless the device is offline.
         */
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            AccountLogUtil.warn(
                TAG,
                "onReceivedHttpError, url=${request.url}, reason=${errorResponse.reasonPhrase}, statusCode=${errorResponse.statusCode}"
            )
            val content = "url=${request.url}, reason=${errorResponse.reasonPhrase}, statusCode=${errorResponse.statusCode}"
            val url = request.url.toString()
            val requestHeaders = request.requestHeaders
            fragment.addErrorLog("onReceivedHttpError", content, fragment.needAddLog(url, requestHeaders))
            if (request.isForMainFrame) {
                fragment.dealWithError(view, errorResponse.statusCode)
            }
        }

        /**
         * Always logged, and not limited to the main frame. SSL_DATE_INVALID maps to 4,
         * SSL_UNTRUSTED to 2, and every other primary error to 3.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            AccountLogUtil.warn(TAG, "onReceivedSslError, error=$error")
            val content = error.toString()
            fragment.addErrorLog("onReceivedSslError", content, true)
            fragment.dealWithError(
                view, when (error.primaryError) {
                    SslError.SSL_DATE_INVALID -> 4
                    SslError.SSL_UNTRUSTED -> 2
                    else -> ERROR_CODE_FAILED
                }
            )
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            AccountLogUtil.warn(TAG, "shouldOverrideUrlLoading")
            // The URL is passed to WebViewHelper.handleUrl before the base class decides whether
            // to override loading.
            WebViewHelper.handleUrl(view, url)
            return super.shouldOverrideUrlLoading(view, url)
        }

        /**
         * Legacy error callback. A failure counts as main frame when failingUrl equals the
         * WebView's current URL, and the same -6/-2 to 5 mapping applies. The log is always sent
         * here.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            AccountLogUtil.warn(TAG, "onReceivedError 21, failingUrl=$failingUrl, description=$description, errorCode=$errorCode")
            val content = "url=$failingUrl, description=$description, errorCode=$errorCode"
            fragment.addErrorLog("onReceivedError", content, true)
            if (failingUrl == view.url) {
                if (-6 == errorCode || -2 == errorCode) {
                    fragment.dealWithError(view, 5)
                } else {
                    fragment.dealWithError(view, errorCode)
                }
            }
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            // Returning true tells the platform the app has handled the lost renderer, so the app
            // process is not killed for it.
            return true
        }
    }

    internal fun needAddLog(url: String, header: Map<String, String>): Boolean {
        return url.endsWith("js", ignoreCase = true) ||
                url.endsWith("css", ignoreCase = true) ||
                url.endsWith("json", ignoreCase = true) ||
                header["Accept"]?.contains("html") ?: false

    }

    /**
     * Sends the entry to the module's web log callback with the activity's trace id, the same
     * current time for both timestamps and false as the last flag. Without a callback, or when
     * needAddLog is false, it only writes a warning.
     */
    internal fun addErrorLog(methodName: String, errorMsg: String, needAddLog: Boolean = true) {
        val webLogCallback = AppContext.getConfig(mBusinessModule)?.getWebLogCallback()
        if (webLogCallback != null) {
            if (needAddLog) {
                webLogCallback.addWebLog(
                    TraceIdManager.getTraceId(activity),
                    "method: $methodName, log: $errorMsg",
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    false
                )
            } else {
                AccountLogUtil.warn(TAG, "needAddLog is false")
            }
        } else {
            AccountLogUtil.warn(TAG, "webLogCallback is null")
        }
    }

    override fun getBusinessModule(): String {
        return mBusinessModule
    }

    fun getResultReceiver(): ResultReceiver? {
        return mResultReceiver
    }

    fun isPanel(): Boolean {
        return mIsPanel
    }

    /**
     * Has no effect before onCreateView creates the error view.
     */
    fun setErrorViewBackground(color: Int) {
        mNetStatusErrorView?.setBackgroundColor(color)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The trace id argument defaults to empty and is stored for the host activity, where later
        // logs and child web views read it.
        val traceId = arguments?.getString("key_trace_id", "") ?: ""
        TraceIdManager.saveTraceId(traceId, activity)
        // The callback is tied to this fragment's lifecycle and always enabled. While the fragment
        // is active, the system back key and the dispatcher calls from the menu both reach
        // checkWebViewBack.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    checkWebViewBack()
                }
            }
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A visible error or loading view triggers a fresh load of mUrl. After that the theme is
        // told about the new configuration, the panel height is measured again and the colours are
        // reapplied from resources.
        if (mNetStatusErrorView?.visibility == View.VISIBLE) {
            reLoad()
        }

        activity?.let {
            H5ThemeHelper.notifyThemeChanged(it, newConfig)
        }
        setWebViewHeight()
        fixColorOnUiModeChange()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dealParam()
    }

    override fun onCreateView(container: ViewGroup?, savedInstanceState: Bundle?, receiver: ViewReceiver) {
        // The layout depends on getToolbar being non-null, which is why getToolbar is also called
        // again by initLayoutType.
        @LayoutRes val layoutId: Int = getLayoutRes()
        // Inflated without a parent. initLayoutType must run next because it looks up the toolbar
        // container in this root.
        mRootView = LayoutInflater.from(activity).inflate(layoutId, null)
        initLayoutType()
        mContentLayout = mRootView?.findViewById(R.id.container)
        mNetStatusErrorView = mRootView?.findViewById(R.id.net_state_view)
        // Retry clears errorCode and shows the loading state at once. The reload is posted 150 ms
        // later and runs only if the fragment is still added.
        mNetStatusErrorView?.setOnClickListener(object : NoDoubleClickListener() {
            private fun reloadPage(fragment: BaseWebViewFragment) {
                if (fragment.isAdded) {
                    fragment.reLoad()
                }
            }

            override fun onNoDoubleClick(v: View?) {
                errorCode = null
                mNetStatusErrorView?.showLoading()
                mNetStatusErrorView?.postDelayed({ reloadPage(this@BaseWebViewFragment) }, 150)
            }
        })
        val contentView = getContentView()
        // The WebView is kept only when the layout has a container. Otherwise mWebView stays null
        // and the method returns before the receiver, settings and download listener are set up.
        if (mContentLayout != null) {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mContentLayout?.addView(contentView, params)
            mWebView = contentView
        }
        if (mWebView == null) {
            AccountLogUtil.warn(TAG, "WebView is null, please provide a WebView in method getContentView()")
            return
        }
        // Gives the extension base class the root, the WebView and a fresh FrameLayout as the
        // status layer.
        val root = receiver.receiveRoot(mRootView!!)
        root.receiveWebView(mWebView!!)
            .receiveStatusLayer(FrameLayout(requireActivity()))
        setWebViewSettings(mWebView?.settings)

        // A panel uses the panel background on the error view, toolbar and container; full screen
        // only recolours the toolbar. fixColorOnUiModeChange repeats these colours on
        // configuration change.
        if (mIsPanel) {
            mNetStatusErrorView?.setBackgroundColor(resources.getColor(R.color.web_sdk_panel_global_bg))
            mToolbarLayout?.setBackgroundColor(resources.getColor(R.color.web_sdk_panel_global_bg))
            mContentLayout?.setBackgroundColor(resources.getColor(R.color.web_sdk_panel_global_bg))
        } else {
            mToolbarLayout?.setBackgroundColor(resources.getColor(R.color.web_sdk_global_bg))
        }
        // Downloads start only while the device is online. Otherwise a no-connection toast is
        // shown. When online, a toast appears, WebViewDownloadManager fetches the URL, and the
        // result toast names the file on success.
        mWebView?.setDownloadListener { url, _, _, _, _ ->
            val connectNet = NoNetworkUtil.isNetworkConnected(requireActivity())
            AccountLogUtil.debug(TAG, "onStartDownload connectNet: $connectNet")
            if (!connectNet) {
                Toast.makeText(requireContext(), R.string.network_status_tips_no_connect, Toast.LENGTH_SHORT).show()
                return@setDownloadListener
            }
            Toast.makeText(requireContext(), R.string.webview_downloading, Toast.LENGTH_SHORT).show()
            WebViewDownloadManager.download(requireActivity(), url) { success: Boolean, fileName: String? ->
                if (success) {
                    Toast.makeText(requireContext(), getString(R.string.webview_download_success, fileName), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireContext(), R.string.webview_download_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreateWebChromeClient(): WebChromeClient {
        // Supplies an anonymous subclass of the inner chrome client so titles reach
        // setToolBarTitle.
        return object : AccountWebChromeClientInner(this) {}
    }

    override fun onCreateWebViewClient(): WebViewClient {
        // Supplies an anonymous subclass of the inner client so load events update this fragment's
        // error state.
        return object : AccountWebViewClientInner(this) {}
    }

    /**
     * Forwards every received page title to the fragment's toolbar after the base handling.
     */
    open class AccountWebChromeClientInner(baseFragment: BaseWebViewFragment) : AccountWebChromeClient(baseFragment) {
        private val fragment: BaseWebViewFragment = baseFragment

        override fun onReceivedTitle(view: WebView, title: String?) {
            super.onReceivedTitle(view, title)
            fragment.setToolBarTitle(view, title!!)
        }
    }

    /**
     * 根据网页标题设置Toolbar标题
     */
    fun setToolBarTitle(view: WebView, title: String) {
        // No title is set when the URL is empty or about:blank, or when the title is empty, "null"
        // or a network URL. It is also skipped when the title contains both the URL's host and
        // path: host h with path /p and title "h/p" returns early. A parse failure is only logged,
        // and the title is still set if the URL has no htTitle parameter.
        val url = view.url
        if (!TextUtils.isEmpty(url)) {
            if (!url!!.contains("about:blank") && !TextUtils.isEmpty(title)
                && "null" != title && !URLUtil.isNetworkUrl(title)
            ) {
                try {
                    val webUrl = URL(url)
                    // 标题只是网页地址时不显示
                    if (title.contains(webUrl.host) && title.contains(webUrl.path)) {
                        return
                    }
                } catch (e: MalformedURLException) {
                    AccountLogUtil.warn(TAG, "onReceivedTitle url parse failed! " + e.message)
                }
                if (TextUtils.isEmpty(UrlWrapper.parse(url).getParam(KEY_HT_TITLE))) {
                    mToolbar?.title = Html.fromHtml(title)
                }
            }
        }
    }

    /**
     * WebView的配置：data、cache缓存
     *
     * @param webSettings
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebViewSettings(webSettings: WebSettings?) {
        if (null != webSettings) {
            // Turns on JavaScript, automatic images, wide viewport and overview mode. It also
            // enables multiple windows and keeps zoom off.
            webSettings.javaScriptEnabled = true
            webSettings.loadsImagesAutomatically = true
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.defaultZoom = WebSettings.ZoomDensity.MEDIUM
            webSettings.setSupportZoom(false)
            webSettings.setSupportMultipleWindows(true)
            // 设置UA
            webSettings.userAgentString = customUaString(webSettings.userAgentString)
            // Matches page text to the system font scale times 100, so a scale of 1.15 gives 115.
            // When the setting is absent it defaults to 1.0, which gives 100.
            webSettings.textZoom = (100 * Settings.System.getFloat(context?.contentResolver, Settings.System.FONT_SCALE, 1.0f)).toInt()
            // File and content access are off. DOM storage and databases are on, with the database
            // path in the app's private "database" directory.
            webSettings.allowFileAccess = false
            webSettings.allowContentAccess = false
            webSettings.domStorageEnabled = true
            webSettings.databaseEnabled = true
            val dir = mWebView?.context?.getDir("database", Context.MODE_PRIVATE)?.path
            webSettings.setDatabasePath(dir)
        }
        // Cookies are accepted globally. Third-party cookies are allowed for this WebView on
        // Lollipop and later.
        CookieManager.getInstance().setAcceptCookie(true)
        if (Version.isAtLeastLollipop()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)
        }

        // Requires mWebView to be set, which holds on the path from onCreateView. Force dark is
        // switched off through WebViewHelper on Android Q and later.
        H5ThemeHelper.initTheme(mWebView!!, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WebViewHelper.setForceDark(mWebView, false)
        }
    }

    /**
     * 页面布局(布局包括：工具栏、菜单、网页容器)
     */
    private fun initLayoutType() {
        // The toolbar is inserted at index 0 of its container, before the container's other
        // children. The divider and menu are set up afterwards.
        mToolbarLayout = mRootView?.findViewById(R.id.toolbar_layout)
        mToolbar = getToolbar()
        mToolbarLayout?.addView(mToolbar, 0)
        mToolbarDivider = mRootView?.findViewById(R.id.toolbar_divider)
        initMenu()
    }

    /**
     * 工具栏和menu
     */
    private fun initMenu() {
        // Menu items are looked up once here and later passed to the observer, which decides their
        // visibility.
        mToolbar?.inflateMenu(R.menu.menu_public)
        mMenu = mToolbar?.menu
        mMenuItemBack = mMenu?.findItem(R.id.menu_cancel)
        mMenuItemNext = mMenu?.findItem(R.id.menu_next)
        // The navigation icon runs the same back logic as the system back key, then reports the
        // click to analytics.
        mToolbar?.setNavigationOnClickListener { v ->
            checkWebViewBack()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // "Next" evaluates window.next if the page defines it and also calls the "next" JS
        // function. Home and cancel go through the back dispatcher and so reach checkWebViewBack.
        // Returning false leaves the item unconsumed.
        mToolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_next) {
                mWebView?.evaluateJavascript("javascript:if(window.next){next()}", null)
                callJsFunction("next", null)

            } else if (item.itemId == android.R.id.home
                || item.itemId == R.id.menu_cancel
            ) {
                if (activity != null) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            SensorsDataAutoTrackHelper.trackMenuItem(item)
            false
        }
    }

    @JsApi(method = "onFinish", product = "vip")
    fun onJsFinish(apiObject: JsApiObject?, callback: IJsApiCallback?) {
        // The ticket under "data" is read from the page's JSON. A parse failure leaves it empty.
        // "isFinish" only makes the window's decor view visible and keeps the activity open. Any
        // other value sends the whole JSON as key_webview_result with RESULT_OK and finishes the
        // activity. The page always gets success, even with no activity.
        val jsonObject = apiObject?.asObject()
        AccountLogUtil.info(TAG, "onJsFinish done setResult")
        var authCode = ""
        val content = jsonObject?.toString() ?: ""
        if (activity != null) {
            try {
                authCode = JsonUtil.getJsonString(JSONObject(content).optJSONObject("data"), "ticket")
            } catch (e: java.lang.Exception) {
                AccountLogUtil.warn(TAG, e.toString())
            }
            if (authCode == "isFinish") {
                activity?.window?.decorView?.visibility = View.VISIBLE
            } else {
                val bundle = Bundle()
                bundle.putString("key_webview_result", content)
                mResultReceiver?.send(Activity.RESULT_OK, bundle)
                activity?.finish()
            }
        }
        callback?.success(JSONObject())
    }

    private fun openNewWebViewActivity(argumentJsonObject: JsApiObject?, callback: IJsApiCallback?) {
        // Success is reported as soon as the argument object exists, before any activity is
        // started. A null object fails with code 3 and stops.
        val jsonObject = argumentJsonObject?.asObject()
        if (jsonObject != null) {
            callback?.success(JSONObject())
        } else {
            callback?.fail(ERROR_CODE_FAILED, "argumentJsonObject is null")
            return
        }
        AccountLogUtil.info(TAG, "openNewWebViewActivity, onOpenWebViewExecutor done setResult ")
        // Starts a new instance of the host activity's own class. It copies this fragment's
        // arguments, then overrides the url with "content", sets is_panel false, sets the current
        // trace id and the same module, and clears the result receiver.
        activity?.let { activity ->
            val url = jsonObject?.optString("content") ?: ""
            val intent = Intent(activity, activity::class.java)
            intent.putExtras(requireArguments())
            intent.putExtra("url", url)
            intent.putExtra("is_panel", false)
            intent.putExtra("key_trace_id", TraceIdManager.getTraceId(activity))
            intent.putExtra("key_result_receiver", null as Parcelable?)
            intent.putExtra("key_business_module", mBusinessModule)
            activity.startActivity(intent)
        }
    }

    @JsApi(method = "onDomLoadFinish", product = "vip")
    fun onDomLoadFinish(apiObject: JsApiObject?, callback: IJsApiCallback?) {
        // Hides the view only while it shows loading, so an error status already on screen stays
        // visible.
        mNetStatusErrorView?.let {
            if (it.isLoadingShowing()) {
                mNetStatusErrorView?.hide()
            }
        }
        callback?.success(JSONObject())
    }

    /**
     * 开启或者关闭拦截返回键
     *
     * @param apiObject
     * @param callback
     */
    @JsApi(method = "setPageConfig", product = "vip")
    fun setPageConfig(apiObject: JsApiObject?, callback: IJsApiCallback?) {
        // The two keys are read in separate try blocks. A missing key throws from getBoolean,
        // which leaves that field unchanged while the other block still runs. For example,
        // {"enableBrowserBack":true} changes only mEnableBrowserBack.
        var isInterceptBack: Boolean?
        try {
            val argumentJsonObject = apiObject?.asObject()
            isInterceptBack = if (apiObject != null && argumentJsonObject != null) argumentJsonObject.getBoolean("isInterceptBack") else null
            isInterceptBack?.let {
                mIsInterceptBack = it
            }
        } catch (e: java.lang.Exception) {
            AccountLogUtil.warn(TAG, "setPageConfig, isInterceptBack, exception = ${e.message}")
        }

        try {
            isInterceptBack = apiObject?.asObject()?.getBoolean("enableBrowserBack")
            isInterceptBack?.let {
                mEnableBrowserBack = it
            }
        } catch (e: java.lang.Exception) {
            AccountLogUtil.warn(TAG, "setPageConfig, enableBrowserBack, exception = ${e.message}")
        }

        callback?.success(JSONObject())
        AccountLogUtil.warn(TAG, "setPageConfig, object = $apiObject")
    }

    @JsApi(method = "setClientTitle", product = "vip")
    fun setClientTitle(apiObject: JsApiObject, callback: IJsApiCallback?) {
        // toolbarType 1 recomputes the panel WebView height straight away, without posting. The
        // observer then applies the parsed title settings to the toolbar and menu items.
        val event = JSSetClientTitleEvent.parseJSONObject2Entity(mWebView, apiObject.asObject())
        if (event.toolbarType == 1) {
            doSetWebViewHeight()
        }
        mClientTitleObserver?.onSetClientTitle(event, mMenu, mMenuItemBack, mMenuItemNext, isFragmentHide)
        callback?.success(JSONObject())
    }

    @JsApi(method = "openNewWebView", product = "vip")
    fun onOpenWebView(apiObject: JsApiObject?, callback: IJsApiCallback?) {
        openNewWebViewActivity(apiObject, callback)
    }

    @JsApi(method = "openAndObserveWebview", product = "vip")
    fun onOpenAndObserveWebView(apiObject: JsApiObject?, callback: IJsApiCallback?) {
        // Needs an argument object and a non-empty "content" URL, otherwise it fails with code 3.
        // The child config copies this fragment's arguments, uses the new URL, sets panel off and
        // carries the current trace id.
        val jsonObject = apiObject?.asObject()
        if (jsonObject == null) {
            callback?.fail(ERROR_CODE_FAILED, "apiObject is null")
            return
        }

        AccountLogUtil.info(TAG, "onOpenAndObserveWebView")

        val url = jsonObject.optString("content") ?: ""
        if (TextUtils.isEmpty(url)) {
            callback?.fail(ERROR_CODE_FAILED, "apiObject param content is null or empty")
            return
        }

        val config = WebViewConfig().apply {
            setExtras(requireArguments())
            setUrl(url)
            setIsPanel(false)
            setTraceId(TraceIdManager.getTraceId(activity))
        }
        val activity = activity
        // The child is opened only from a BaseWebViewActivity, using that same activity class.
        if (activity !is BaseWebViewActivity<*>) {
            callback?.fail(ERROR_CODE_FAILED, "activity is not BaseWebViewActivity")
            return
        }
        WebViewManager.getInstance(mBusinessModule).openWebView(context, activity::class.java, config, null, object : IWebViewCallback {
            // A CANCELED result returns code 5173 to the page, and every other error is reported
            // as success with an empty object.
            override fun onError(errorCode: Int, message: String?) {
                if (errorCode == WebViewError.CANCELED.errorCode) {
                    callback?.fail(ERROR_CODE_CANCELED, "Unresolved callback")
                } else {
                    callback?.success(JSONObject())
                }
            }

            override fun onSuccess(data: String?) {
                // Empty result data gives an empty object. Otherwise the data string is parsed as
                // JSON and returned to the page.
                if (TextUtils.isEmpty(data)) {
                    callback?.success(JSONObject())
                } else {
                    callback?.success(JSONObject(data!!))
                }
            }
        })
    }

    @JsApi(method = "refresh", product = "vip")
    fun refresh(apiObject: JsApiObject?, callback: IJsApiCallback?) {
        // Reloads whatever page the WebView shows now, unlike reLoad, which loads mUrl again.
        mWebView?.reload()
        callback?.success(JSONObject())
    }

    /**
     * 切换fragment时需要重新设置标题
     *
     * @param hidden
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Being shown while resumed restores the saved status bar colour and the observer's title.
        // Any other case, including being shown while not resumed, marks the fragment hidden and
        // saves the current status bar colour.
        if (!hidden && isResumed) {
            isFragmentHide = false
            TranslucentBarUtil.setStatusBarTextColorLight(requireActivity().window, isStatusBarTextColorLight)
            mClientTitleObserver?.restoreTitle(mToolbar)
        } else {
            isFragmentHide = true
            isStatusBarTextColorLight = TranslucentBarUtil.isStatusBarTextColorLight(requireActivity().window)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer gets the URL-derived settings and the views created in onCreateView. Its
        // actions call back into this fragment for title size, centring, back and close.
        mClientTitleObserver = ClientTitleObserver.Builder(this)
            .setCanGoBack(mCanGoBack)
            .setToolbarLayout(mToolbarLayout)
            .setContentLayout(mContentLayout)
            .setIsPanel(mIsPanel)
            .setToolbar(mToolbar)
            .setToolbarDivider(mToolbarDivider)
            .setToolbarType(mToolBarType)
            .setUrlHtTitle(mUrlHtTitle)
            .setWebView(mWebView)
            .setClientTitleAction(object : ClientTitleObserver.IClientTitleAction {
                override fun onTextSizeChanged(textSize: Float) {
                    setTextTitleSize(textSize)
                }

                override fun onTitleCenterChanged(isTitleCenter: Boolean) {
                    setIsTitleCenterStyle(isTitleCenter)
                }

                override fun onBackPressed2() {
                    AccountLogUtil.warn(TAG, "IClientTitleAction, onBack()")
                    checkWebViewBack()
                }

                override fun onClose() {
                    AccountLogUtil.warn(TAG, "IClientTitleAction, onClose()")
                    // Close differs from back: it sends type "close" to prevExit and never uses
                    // the WebView history.
                    if (mIsInterceptBack) {
                        val jsonObject = JSONObject()
                        jsonObject.put(KEY_CLOSE_TYPE, KEY_CLOSE_TYPE_CLOSE)
                        callJsFunction("prevExit", jsonObject)
                    } else {
                        activity?.let { hostActivity ->
                            mResultReceiver?.send(Activity.RESULT_CANCELED, Bundle())
                            hostActivity.finish()
                        }
                    }
                }
            }).build()

        // When the subclass reports the page unavailable, status 6 with the load exception text is
        // shown and nothing loads.
        val isAvailable = isAvailable()
        if (!isAvailable) {
            mNetStatusErrorView?.updateErrorState(false, 6, getString(R.string.ac_page_load_exception))
            return
        }
        mNetStatusErrorView?.showLoading()
        // The WebView stays hidden until onPageFinished shows it, while the loading view covers
        // it.
        mWebView?.let {
            it.visibility = View.GONE
            // Content debugging follows the config's debug flag, defaulting to false. The setting
            // is static and applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(AppContext.getConfig(mBusinessModule)?.isDebug() ?: false)
            if (TextUtils.isEmpty(mUrl)) {
                AccountLogUtil.warn(TAG, "url is null")
                return
            }
            // The WebView and URL go to the analytics bridge hook before the actual load call.
            JSHookAop.loadUrl(it, mUrl)
            it.loadUrl(mUrl)
        }
        // Only has an effect for panels.
        setWebViewHeight()
    }

    /**
     * Reapplies the background, title and navigation bar colours from resources, which can resolve
     * to other values after a UI mode change.
     */
    private fun fixColorOnUiModeChange() {
        if (mIsPanel) {
            mToolbarLayout?.setBackgroundColor(resources.getColor(R.color.web_sdk_panel_global_bg))
            mContentLayout?.setBackgroundColor(resources.getColor(R.color.web_sdk_panel_global_bg))
        } else {
            mToolbarLayout?.setBackgroundColor(resources.getColor(R.color.web_sdk_global_bg))
        }
        mToolbar?.setTitleTextColor(resources.getColor(R.color.web_sdk_toolbar_title_color))
        activity?.window?.navigationBarColor = resources.getColor(R.color.web_sdk_navigation_bar_color)
    }

    private fun setWebViewHeight() {
        if (mIsPanel) {
            // Posted through the WebView so the height is computed from a later message loop pass,
            // not during setup.
            mWebView?.post { doSetWebViewHeight() }
        }
    }

    /**
     * 重新设置WebView 高度
     */
    private fun doSetWebViewHeight() {
        // Each call registers a listener that removes itself on its first layout pass. It sets the
        // panel WebView height to the root's measured height minus the toolbar layout height when
        // visible: 1600 and 168 give 1432, and a hidden toolbar gives 1600. The cast holds because
        // panels always create AccountPanelWebView.
        if (mIsPanel) {
            view?.let {
                it.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    private inline val View.heightOrZero: Int
                        get() = if (visibility == View.VISIBLE) {
                            measuredHeight
                        } else {
                            0
                        }
                    override fun onGlobalLayout() {
                        requireView().viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        val toolbarHeight = mToolbarLayout?.heightOrZero ?: 0
                        val surfaceHeight = requireView().measuredHeight
                        (mWebView as AccountPanelWebView).setFixHeight(surfaceHeight - toolbarHeight)
                    }
                })
            } ?: AccountLogUtil.warn(TAG, "setWebViewHeight, getView() is null")
        }
    }

    /**
     * 页面可用时重新加载网页，否则显示错误页
     */
    private fun reLoad() {
        // Used by the retry click and by configuration changes. It applies the same availability
        // check as onViewCreated and loads mUrl from scratch.
        val isAvailable = isAvailable()
        if (!isAvailable) {
            mNetStatusErrorView?.updateErrorState(false, 6, getString(R.string.ac_page_load_exception))
            return
        }

        if (!TextUtils.isEmpty(mUrl)) {
            mWebView?.apply {
                JSHookAop.loadUrl(this, mUrl)
                loadUrl(mUrl)
            }
        } else {
            AccountLogUtil.info(TAG, "reLoad mUrl is null")
        }
    }

    /**
     * 设置回退
     */
    fun checkWebViewBack() {
        // Checks in a fixed order. Interception sends type "back" to prevExit. Next, browser back
        // is used when enabled and history exists. Otherwise RESULT_CANCELED is sent and the
        // activity finishes.
        AccountLogUtil.info(TAG, "mIsInterceptBack: $mIsInterceptBack, mEnableBrowserBack: $mEnableBrowserBack")
        if (mIsInterceptBack) {
            val jsonObject = JSONObject()
            jsonObject.put(KEY_CLOSE_TYPE, KEY_CLOSE_TYPE_BACK)
            callJsFunction("prevExit", jsonObject)
        } else if (mEnableBrowserBack && mWebView?.canGoBack() == true) {
            mWebView?.goBack()
        } else {
            AccountLogUtil.warn(TAG, "go back")
            activity?.let { hostActivity ->
                mResultReceiver?.send(Activity.RESULT_CANCELED, Bundle())
                hostActivity.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the observer makes later setClientTitle and restoreTitle calls no-ops.
        mClientTitleObserver = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from its parent before it is stopped, cleared and destroyed.
        // Nulling the field afterwards turns later calls through mWebView into no-ops.
        if (mWebView != null) {
            val parent = mWebView?.parent
            if (parent is ViewGroup) {
                parent.removeView(mWebView)
            }
            mWebView?.stopLoading()
            mWebView?.clearHistory()
            mWebView?.removeAllViews()
            mWebView?.destroy()
        }
        mWebView = null
    }

    override fun onResume() {
        super.onResume()
        // The page's "onResume" function is called on every resume, including the first one.
        callJsFunction("onResume", null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is handled as back and consumed. Other items go to the base class, and both paths
        // are reported to analytics.
        return if (item.itemId == android.R.id.home) {
            checkWebViewBack()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            true
        } else {
            val booleanResult = super.onOptionsItemSelected(item)
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            booleanResult
        }
    }

    /**
     * 异常错误信息
     *
     * @param view
     * @param errorCode
     */
    private fun dealWithError(view: WebView?, errorCode: Int) {
        // Stores the code and turns off back interception. Code 4 stops loading and shows its
        // status at once. Every other code only shows status 3 at once when offline, and otherwise
        // waits for onPageFinished: code 2 while online shows nothing here and status 2 when the
        // page finishes.
        this.errorCode = errorCode
        mIsInterceptBack = false
        AccountLogUtil.info(TAG, "dealWithError $errorCode")
        when (this.errorCode) {
            4 -> {
                view?.stopLoading()
                mNetStatusErrorView?.setStatus(false, this.errorCode!!)
            }
            else -> {
                if (!NoNetworkUtil.isNetworkConnected(requireContext())) {
                    mNetStatusErrorView?.setStatus(false, ERROR_CODE_FAILED)
                }
            }
        }
    }

    /**
     * Subclasses return false to block loading, which shows status 6 both in onViewCreated and in
     * reLoad.
     */
    open fun isAvailable(): Boolean {
        return true
    }

    /**
     * 返回Toolbar
     *
     * @return
     */
    abstract fun getToolbar(): Toolbar?

    /**
     * 设置Toolbar标题字体大小
     *
     * @param size
     */
    abstract fun setTextTitleSize(size: Float)

    /**
     * 设置Toolbar标题居左还是居中
     *
     * @param isCenter
     */
    abstract fun setIsTitleCenterStyle(isCenter: Boolean)

    /**
     * 返回H5的contentView
     *
     * @return
     */
    private fun getContentView(): AccountWebView {
        // Panels get AccountPanelWebView, whose fixed height doSetWebViewHeight sets. Full screen
        // gets AccountWebView filling its parent.
        val webView = if (mIsPanel) {
            AccountPanelWebView(activity)
        } else {
            AccountWebView(activity).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
        }
        return webView
    }

    @LayoutRes
    private fun getLayoutRes(): Int {
        // A subclass that returns no toolbar gets the layout without a title bar.
        return if (getToolbar() != null) R.layout.fragment_base_webview_with_titlebar else R.layout.fragment_base_webview_without_titlebar
    }

    /**
     * Defaults to an empty map. Whatever it returns is passed to the UA builder with the primary
     * colour attribute.
     */
    open fun getAppColorAttrs(): ArrayMap<String, Int> {
        return ArrayMap()
    }

    abstract fun getColorPrimaryAttr(): Int

    /**
     * ERROR_CODE_FAILED (3) is the status for offline and unmapped SSL errors and the failure code
     * sent to the page. ERROR_CODE_CANCELED (5173) is returned when a child web view is cancelled.
     */
    companion object {
        const val TAG = "BaseWebViewFragment"
        private const val ERROR_CODE_CANCELED = 5173
        private const val ERROR_CODE_FAILED = 3
        private const val KEY_CAN_GO_BACK = "canGoBack"
        private const val KEY_CLOSE_TYPE = "type"
        private const val KEY_CLOSE_TYPE_BACK = "back"
        private const val KEY_CLOSE_TYPE_CLOSE = "close"
        private const val KEY_HT_TITLE = "htTitle"
        private const val KEY_TOOLBAR_TYPE = "toolbarType"
    }

}
