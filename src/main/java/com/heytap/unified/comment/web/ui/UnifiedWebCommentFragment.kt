/*
 * Hosts a web-based comment list inside a fragment. It takes its WebView, in order, from a view
 * already set on the fragment, from UnifiedGlobalWebViewManager, or from a new WebView. It
 * installs clients and settings only on a WebView that is not global, and registers the JS bridge
 * objects from the injected factory. It loads h5Url once the activity exists and reacts to
 * picture, upload and report events from the live-data bus. The controller must be set before
 * onAttach, because the BaseParam observer and onViewCreated both read it. Stay time and page-load
 * time are measured and posted as one stat event in onStop.
 */
package com.heytap.unified.comment.web.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.heytap.unified.comment.android.mvc.controller.AbstractUnifiedCommentController
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.ViewScene
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.jsapi.ICommentJSInterface
import com.heytap.unified.comment.base.common.jsapi.ILoginJSInterface
import com.heytap.unified.comment.base.common.jsapi.IStatisticJSInterface
import com.heytap.unified.comment.base.common.jsapi.ISyncWebInfoJSInterface
import com.heytap.unified.comment.base.common.jsapi.IUnifiedCommentCommonDataJSInterface
import com.heytap.unified.comment.base.common.jsapi.IUnifiedCommentV2JSInterface
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSInterfaceFactory
import com.heytap.unified.comment.base.common.jsapi.IUnifiedStatJsInterface
import com.heytap.unified.comment.base.common.jsapi.IWebActionJSInterface
import com.heytap.unified.comment.base.common.livedatabus.UnifiedLiveDataEventListener
import com.heytap.unified.comment.base.common.stat.IDurationRecord
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebViewStateHandler
import com.heytap.unified.comment.base.common.viewmodel.IWebCommentViewModel
import com.heytap.unified.comment.web.R
import com.heytap.unified.comment.web.callback.UnifiedWebCommentCallBack
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.statistic.events.CommentListStayDurationEvent
import com.heytap.unified.unified_toast.UnifiedToast
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedStatEventManager

import org.json.JSONObject

/**
 * The WebView type parameter is IUnifiedCommentWebView, so every web call goes through that
 * wrapper interface rather than a raw WebView.
 */
class UnifiedWebCommentFragment : UnifiedBaseWebCommentFragment<IUnifiedCommentWebView>() {
    private val logTag = "UnifiedWebCommentFragment"
    /**
     * lateinit with no default, so setController must run before onAttach registers the BaseParam
     * observer and before onViewCreated reads mPrivateBusKey; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: AbstractUnifiedCommentController
    private var webCommentViewModel: IWebCommentViewModel? = null

    private var rootLayout: ConstraintLayout? = null
    private var topContainer: RelativeLayout? = null
    private var preView: View? = null
    private var errorPageView: View? = null
    private var bottomPaddingView: View? = null
    private var jsInterfaceFactory: IUnifiedJSInterfaceFactory? = null
    private var webViewStateHandler: IUnifiedWebViewStateHandler? = null

    /**
     * True when the WebView came from UnifiedGlobalWebViewManager or attachCommentWebView(...,
     * true); such a view skips configureWebView and is not destroyed in onDetach.
     */
    private var isGlobalWebView = false

    private var loginJSInterface: ILoginJSInterface? = null
    private var commentJSInterface: ICommentJSInterface? = null
    private var commentJSInterfaceV2: IUnifiedCommentV2JSInterface? = null
    private var syncWebInfoJSInterface: ISyncWebInfoJSInterface? = null
    private var statisticJSInterface: IStatisticJSInterface? = null
    private var webActionJSInterface : IWebActionJSInterface? = null
    private var statJSInterface : IUnifiedStatJsInterface? = null
    private var commonDataJSInterface : IUnifiedCommentCommonDataJSInterface? = null

    /**
     * 评论列表容器
     */
    private var commentListContainer: RelativeLayout? = null

    /**
     * Set in onPageStarted and cleared in onStop, so onStop counts loading time only if a page
     * began loading since the previous stop.
     */
    private var pageStarted = false
    /**
     * Measures visible time: focus turns on in onResume and off in onStop.
     */
    private val stayDurationRecord: IDurationRecord =
        UnifiedImplementsFactory.createDurationRecord()

    /**
     * Measures page loading: focus turns on in onPageStarted and off in onPageFinished.
     */
    private val loadDurationRecord: IDurationRecord =
        UnifiedImplementsFactory.createDurationRecord()

    /**
     * Returns the state callback only when it is a UnifiedWebCommentCallBack; any other callback
     * type gets none of the intercept or bind hooks used below.
     */
    private fun getWebCommentCallBack(): UnifiedWebCommentCallBack? {
        val cb = stateCallBack
        if (cb is UnifiedWebCommentCallBack) {
            return cb
        }
        return null
    }

    /**
     * Each of the three parts (WebViewClient, WebChromeClient, settings) can be taken over by the
     * callback returning true from its intercept hook; with no callback, all the defaults are
     * installed.
     */
    private fun configureWebView(view: IUnifiedCommentWebView) {
        if (getWebCommentCallBack()?.onInterceptWebViewClient(view) != true) {
            view.setWebViewClient(object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // The super call runs first, then the handler, so the handler sees each event
                    // after the base client.
                    webViewStateHandler?.onPageStarted(view, url, favicon)
                    // Starts the load timer that onPageFinished stops; onStop reads it only when
                    // pageStarted is true.
                    loadDurationRecord.onFocus(true)
                    pageStarted = true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    webViewStateHandler?.onPageFinished(view, url)
                    loadDurationRecord.onFocus(false)
                }

                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    webViewStateHandler?.onReceivedError(view, errorCode, description, failingUrl)
                    UnifiedLogKit.instance.error(logTag, "errorCode=$errorCode description=$description failingUrl=$failingUrl")
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    webViewStateHandler?.onReceivedError(view, request, error)
                    UnifiedLogKit.instance.error(logTag, "request=$request error=$error")
                }

                // When a handler is set, super is not called, so the handler alone decides whether
                // to proceed or cancel; the base WebViewClient cancels the request.
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    if (webViewStateHandler != null) {
                        webViewStateHandler?.onReceivedSslError(view, handler, error)
                    } else {
                        super.onReceivedSslError(view, handler, error)
                    }
                }
            })
        }
        // Only progress changes are forwarded; a null handler makes this client a plain
        // WebChromeClient.
        if (getWebCommentCallBack()?.onInterceptWebChromeClient(view) != true) {
            view.setWebChromeClient(object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    webViewStateHandler?.onProgressChanged(view, newProgress)
                }
            })
        }

        // Settings are applied only when the wrapper exposes a real WebView; a true result from
        // onInterceptWebSettings leaves every setting untouched.
        view.getRealWebView()?.settings?.let {
            if (getWebCommentCallBack()?.onInterceptWebSettings(it) == true) {
                return@let
            }
            // The comment page needs JavaScript for the registered bridge objects, while file
            // access is turned off.
            it.javaScriptEnabled = true
            it.allowFileAccess = false
            it.allowContentAccess = false

            // 启用应用缓存
            it.setAppCacheEnabled(true)
            // 设置此属性，可任意比例缩放。大视图模式
            it.useWideViewPort = true
            // 打开本地缓存提供JS调用,至关重要
            it.domStorageEnabled = true
            //设置字体默认缩放大小(针对整个WebView)
            it.textZoom = 100
            // 设置缓存模式：不使用缓存
            it.cacheMode = WebSettings.LOAD_NO_CACHE
            // 以兼容模式加载混合内容
            it.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // 禁止访问content provider内容
            it.allowContentAccess = false
            // 启用Cookie接受
            CookieManager.getInstance().setAcceptCookie(true)

            // Third-party cookies are enabled per WebView instance on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.getRealWebView()?.let {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(it, true)
                }
                it.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE // 兼容模式混合内容
            }
        }
    }

    /**
     * Inflates without attaching to the container and keeps the root, so initView and initWebView
     * can look up the child views by id; those lookups yield null before this runs.
     */
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewGroup {
        // The cast assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        rootLayout = inflater.inflate(
            R.layout.unified_comment_h5,
            container,
            false
        ) as ConstraintLayout
        return rootLayout as ConstraintLayout
    }

    fun getController(): AbstractUnifiedCommentController {
        return controller
    }

    fun getErrorPageView(): View? {
        return errorPageView
    }

    fun getJsInterfaceFactory(): IUnifiedJSInterfaceFactory? {
        return jsInterfaceFactory
    }

    fun getWebCommentViewModel(): IWebCommentViewModel? {
        return webCommentViewModel
    }

    fun getPreView(): View? {
        return preView
    }

    fun getBottomPaddingView(): View? {
        return bottomPaddingView
    }

    fun setBottomPaddingView(v : View?) {
        this.bottomPaddingView = v
    }

    fun setController(controller: AbstractUnifiedCommentController) {
        this.controller = controller
    }

    /**
     * Wraps a raw WebView but leaves isGlobalWebView as it is, so onDetach destroys this view only
     * if the flag is false.
     */
    fun setWebView(webview : WebView) {
        this.webView = UnifiedWebViewWrapper(webview)
    }

    /**
     * With isGlobal true, the given view is neither configured nor destroyed by this fragment.
     */
    fun attachCommentWebView(commentWebView: IUnifiedCommentWebView, isGlobal : Boolean) {
        this.webView = commentWebView
        this.isGlobalWebView = isGlobal
    }

    fun setErrorPageView(v: View?) {
        this.errorPageView = v
    }

    /**
     * GONE rather than INVISIBLE, so a hidden error page takes no layout space.
     */
    fun setErrorPageVisible(isVisible: Boolean) {
        this.errorPageView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setJsInterfaceFactory(factory: IUnifiedJSInterfaceFactory?) {
        this.jsInterfaceFactory = factory
    }

    fun setWebCommentViewModel(webCommentViewModel: IWebCommentViewModel?) {
        this.webCommentViewModel = webCommentViewModel
    }

    fun setPreView(v: View?) {
        this.preView = v
    }

    fun setPreViewVisible(isVisible: Boolean) {
        this.preView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setWebViewStateHandler(handler: IUnifiedWebViewStateHandler?) {
        this.webViewStateHandler = handler
    }
    /**
     * Everything here needs a context; without one, no bottom bar, padding, preview, error page or
     * header is set up.
     */
    override fun initView() {
        context?.let {
            val bottomBarView : View? = userActionEntry.mBottomBarView?.onCreateBottomBarView(it)
            // A floating bar is added on its own, and only if it is shown by default; a
            // non-floating bar is placed in the BOTTOM_BAR container instead.
            if (userActionEntry.mBottomBarView?.isFloatBottomBarView() == true) {
                if (userActionEntry.mBottomBarView?.isFloatBottomBarViewDefaultShowed() == true) {
                    // post defers adding the floating bar until the root layout's queued UI work
                    // runs.
                    rootLayout?.post {
                        userActionEntry.mBottomBarView?.onAddFloatBottomBarView(it,bottomBarView)
                    }
                }
            } else {
                bottomBarView?.let {
                    viewTreeHelper?.addView2Container(it, ViewScene.BOTTOM_BAR)
                }
            }

            //绑定底部bar占位view
            bottomPaddingView = rootLayout?.findViewById(R.id.bottom_padding)
            // A null height from onInitListBottomPadding leaves the padding view as the layout
            // defines it; a value sets its height and makes it visible.
            userActionEntry.mBottomBarView?.onInitListBottomPadding(it)?.let {
                bottomPaddingView?.layoutParams?.height = it
                bottomPaddingView?.visibility = View.VISIBLE
            }

            // A preview given through setPreView takes precedence over the layout's pre_view view.
            if (preView == null) {
                preView = rootLayout?.findViewById(R.id.pre_view)
            }
            preView?.let {
                viewTreeHelper?.addView2Container(it, ViewScene.H5_PRE_VIEW)
            }

            // The error page is placed in its container only if one was given through
            // setErrorPageView.
            errorPageView?.let {
                viewTreeHelper?.addView2Container(it, ViewScene.H5_ERROR_PAGE)
            }

            topContainer = rootLayout?.findViewById(R.id.top_container)

            // The header is created only when a view factory exists and returns a non-null view.
            viewFactory?.let { factory->
                factory.createWindowHeaderView(this,rootLayout)?.apply {
                    viewTreeHelper?.addView2Container(this,ViewScene.H5_WINDOW_HEADER)
                }
            }

        }
    }

    /**
     * Order of choice: a WebView already set through setWebView or attachCommentWebView, then the
     * global manager's view, then a new WebView.
     */
    override fun initWebView() {
        if (webView == null) {
            webView = UnifiedGlobalWebViewManager.get().getWebView()
            // isGlobalWebView follows whether the manager returned a view; a null result leads to
            // a fresh WebView wrapped in UnifiedWebViewWrapper.
            isGlobalWebView = webView != null

            if (!isGlobalWebView) {
                val realWebView = WebView(context)
                this.webView = UnifiedWebViewWrapper(realWebView)
            }
        }

        // 绑定评论列表容器
        commentListContainer = rootLayout?.findViewById(R.id.comment_list_container)
        webView?.let {
            // Turning off overscroll removes the edge glow and bounce inside the comment list.
            it.getRealView().setOverScrollMode(View.OVER_SCROLL_NEVER)
            viewTreeHelper?.addView2Container(it.getRealView(), ViewScene.COMMENT_LIST)
            // A global WebView keeps whatever clients and settings it already has.
            if (!isGlobalWebView) {
                configureWebView(it)
            }
        }
    }

    /**
     * Returns early with no WebView. Default bridges are registered only when
     * enableInitDefaultJsInterface is true and a factory is set, but the callback's
     * onRegisterJSAPI runs whenever a jsapiRegister exists.
     */
    override fun registerJSAPIs() {
        val webView = this.webView
        if (webView == null) {
            return
        }

        // onStartRegisterJSAPI receives the WebView before any bridge object is registered.
        jsapiRegister?.let {
            it.onStartRegisterJSAPI(webView)
            if (commentConfig?.enableInitDefaultJsInterface == true) {
                jsInterfaceFactory?.let { factory ->
                    it.onRegisterUnifiedJSAPI(factory.createLoginJSInterface(this).apply {
                        loginJSInterface = this
                    })

                    it.onRegisterUnifiedJSAPI(factory.createCommentJSInterface().apply {
                        commentJSInterface = this
                        // The view model is passed at registration time; a later call to
                        // setWebCommentViewModel only changes the fragment's field, not this
                        // interface.
                        setWebCommentViewModel(this@UnifiedWebCommentFragment.webCommentViewModel)
                    })

                    it.onRegisterUnifiedJSAPI(factory.createCommentJSInterfaceV2().apply {
                        commentJSInterfaceV2 = this
                        // onViewCreated assigns the bus key to every stored interface again, so
                        // both points in the lifecycle give it the current mPrivateBusKeyName.
                        mPrivateBusKey = mPrivateBusKeyName
                    })

                    it.onRegisterUnifiedJSAPI(factory.createSyncWebInfoJSInterface().apply {
                        syncWebInfoJSInterface = this
                    })

                    it.onRegisterUnifiedJSAPI(factory.createStatisticJSInterface().apply {
                        statisticJSInterface = this
                    })

                    it.onRegisterUnifiedJSAPI(factory.createWebActionJSInterface().apply {
                        webActionJSInterface = this
                    })

                    it.onRegisterUnifiedJSAPI(factory.createCommonStatJSInterface().apply {
                        statJSInterface = this
                        mPrivateBusKey = mPrivateBusKeyName
                    })

                    it.onRegisterUnifiedJSAPI(factory.createCommentCommonDataJSInterface().apply {
                        commonDataJSInterface = this
                        mPrivateBusKey = mPrivateBusKeyName
                    })

                    it.onRegisterUnifiedJSAPI(factory.createCommentCommonDataJSInterface().apply {
                        commonDataJSInterface = this
                        mPrivateBusKey = mPrivateBusKeyName
                    })
                }
            }
            getWebCommentCallBack()?.onRegisterJSAPI(it)
        }
    }

    /**
     * The top container is bound before the URL loads; with a null h5Url, nothing is loaded.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        UnifiedLogKit.instance.i(logTag,"onActivityCreated load url:${h5Url}")
        webView?.let { wv ->
            topContainer?.let { tp->
                getWebCommentCallBack()?.onBindTopContainer(tp,wv)
            }
        }
        h5Url?.let {
            webView?.loadUrl(it)
        }
    }

    /**
     * When the lifecycle is disabled, the fragment dismisses itself and returns before
     * initOnAttach, so none of the observers below are registered.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!isLifeCycleEnabled()) {
            dismissAllowingStateLoss()
            return
        }

        initOnAttach()

        // Each BaseParam emitted while lifecycleOwner is active is passed to the controller, which
        // must already be set.
        baseParamLiveData.observe(lifecycleOwner, object : Observer<BaseParam> {
            override fun onChanged(baseParam: BaseParam) {
                controller.updateBaseParam(baseParam)
            }
        })

        addLiveDataEventListener(object : UnifiedLiveDataEventListener {
            // Only these four event names are delivered to onLiveDataEvent below.
            override fun onInitObserveEventList(eventList: MutableList<String>) {
                eventList.add("event_pic_select_confirm")
                eventList.add("event_send_pictures_comment_action")
                eventList.add("event_upload_pictures_to_ocs_failed")
                eventList.add("event_report_comment_success")
            }

            // The first three events return true once handled; the data bundle is recycled only in
            // the picture-select branch and on the null-uri path of the send branch.
            override fun onLiveDataEvent(event: String, data: UnifiedDataBundle): Boolean {
                when (event) {
                    "event_pic_select_confirm" -> {
                        val uri = data.getValue<Uri?>("uri")
                        UnifiedLogKit.instance.i(logTag,"uri = $uri")
                        // A missing uri still recycles the bundle, so no branch of this event
                        // leaves it unreleased.
                        if (uri == null) {
                            data.recycle()
                            return true
                        }
                        userActionEntry.mBottomBarView?.initPicturePreShow(uri)
                        data.recycle()
                        return true
                    }

                    "event_send_pictures_comment_action" -> {
                        val uri = data.getValue<Uri?>("key_comment_pic_uri")
                        data.bundle?.let {
                            it.get("key_comment_pic_uri")
                        }
                        UnifiedLogKit.instance.i(logTag,"uri = $uri")
                        // With no uri, the bundle is recycled and nothing is sent.
                        if (uri == null) {
                            data.recycle()
                            return true
                        }
                        // 相册圈图发送评论
                        context?.let { controller.pickImage(it, uri, data) }
                        return true
                    }
                    "event_upload_pictures_to_ocs_failed" -> {
                        UnifiedToast.instance.showToast(
                            context,
                            com.heytap.unified.comment.android.R.string.unified_comment_upload_pic_failed,
                            0
                        )
                        return true
                    }

                    "event_report_comment_success" -> {
                        // Only an explicit false skips notifying the page; a null config still
                        // goes on to notify it.
                        if (commentConfig?.deleteCommentWhenReportSucc == false) {
                            return true
                        }
                        // Example: a report info map with commentId c1 and replyId r1 gives
                        // {"commentId":"c1","replyId":"r1"}; with no map the page receives {}.
                        val retJson = JSONObject()
                        val reportInfo = data.getValue<java.util.HashMap<String, String>?>("key_report_info")
                        reportInfo?.let {
                            retJson.put("commentId",reportInfo["commentId"])
                            retJson.put("replyId",reportInfo["replyId"])
                        }
                        // The JSON is concatenated straight into a javascript: URL that calls
                        // HeytapApi._callback with the name notifyReportSuccess.
                        webView?.loadUrl("javascript:HeytapApi._callback(\'notifyReportSuccess\'," + retJson + ")")
                    }
                }
                return false
            }
        })
    }

    /**
     * A global WebView is kept alive for reuse; any other WebView is destroyed and cleared, so a
     * later initWebView builds a new one.
     */
    override fun onDetach() {
        super.onDetach()
        if (isGlobalWebView) {
            // 使用全局WebView时不销毁
            return
        }
        webView?.destroy()
        webView = null
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Each resume restarts the stay timer that onStop stops.
     */
    override fun onResume() {
        super.onResume()
        stayDurationRecord.onFocus(true)
    }

    /**
     * Example: a stay duration of 10000 and a load duration of 1500 post dur=8500 and
     * loadingTime=1500; if no page started, loadingTime is 0 and dur is the full stay.
     */
    override fun onStop() {
        stayDurationRecord.onFocus(false)
        // The load duration is read before pageStarted is cleared, because clearing it first would
        // always report 0.
        val d = if (pageStarted) {
            loadDurationRecord.getDuration()
        } else {
            0L
        }
        pageStarted = false
        // The event is posted on the fragment's private bus key, so only listeners on that key
        // receive it.
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKeyName,
            CommentListStayDurationEvent::class.java,
            UnifiedDataBundle.PROVIDER.getBundle().apply {
                put(
                    "dur",
                    stayDurationRecord.getDuration() - d
                )
                put(
                    "loadingTime",
                    d
                )
            }
        )
        // super.onStop runs after the stat is posted.
        super.onStop()
    }

    /**
     * Gives every bridge stored by registerJSAPIs, the bottom bar and the controller the current
     * private bus key; interfaces not yet registered are still null and are skipped.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginJSInterface?.apply {
            mPrivateBusKey = mPrivateBusKeyName
        }
        commentJSInterface?.apply {
            mPrivateBusKey = mPrivateBusKeyName
        }
        commentJSInterfaceV2?.apply {
            mPrivateBusKey = mPrivateBusKeyName
        }
        syncWebInfoJSInterface?.apply {
            mPrivateBusKey = mPrivateBusKeyName
        }

        statisticJSInterface?.apply {
            mPrivateBusKey = mPrivateBusKeyName
        }

        webActionJSInterface?.apply {
            mPrivateBusKey = mPrivateBusKeyName
        }

        statJSInterface?.apply {
            mPrivateBusKey = mPrivateBusKeyName
        }

        commonDataJSInterface?.apply {
            mPrivateBusKey = mPrivateBusKeyName
        }
        userActionEntry.mBottomBarView?.initPrivateBusKey(mPrivateBusKeyName)
        // Reads the lateinit controller, so setController must have been called before the view is
        // created.
        controller.mPrivateBusKey = mPrivateBusKeyName
    }

    override fun onCommentDenyFeatureStateChanged() {
        // empty implementation
    }

}
