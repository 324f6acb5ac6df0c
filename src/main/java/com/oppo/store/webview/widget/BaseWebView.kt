/*
 * A WebView subclass that carries per-page state (hooks, reporter, pool and cache flags), ties its
 * teardown to a LifecycleOwner and adds pinch zoom driven by raw touch events. setLifecycleOwner
 * registers the view as an observer, so onDestroy decides whether to destroy it, return it to
 * WebViewPool, or leave it. release resets the view to a blank page with default clients. getUrl
 * and canGoBack change what callers such as WhitePageWebHook see: the originally requested URL,
 * and no back step onto a history entry without a host. onTouch keeps a touch state and the finger
 * distance across events, and uses them to call zoomIn and zoomOut.
 */
package com.oppo.store.webview.widget

import android.content.Context
import android.content.MutableContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.oppo.store.webview.manager.client.BaseWebChromeClient
import com.oppo.store.webview.manager.client.BaseWebViewClient
import com.oppo.store.webview.manager.init.WebViewConfig
import com.oppo.store.webview.manager.init.server.ServerContainer
import com.oppo.store.webview.manager.init.webhook.WebHookDispatcher
import com.oppo.store.webview.manager.webpool.WebViewPool
import com.oppo.store.webview.util.WebReporter
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * webview
 *
 */
class BaseWebView : ScrollInterceptWebView, DefaultLifecycleObserver, View.OnTouchListener {
    var webReporter: WebReporter? = null
    /**
     * Read by WhitePageWebHook when reporting open cost; null is reported there as false.
     */
    var fromPool: Boolean? = null
    // 是否是第一次获取这个WebView
    var firstGetWebView: Boolean? = null
    var webViewConfig: WebViewConfig? = null
    // 是否是第一次从缓存中获取这个WebView
    var firstGetFromPool: Boolean = false

    //当前页面的webHook
    var webHookDispatcher: WebHookDispatcher = WebHookDispatcher()

    // 是否退出页面的时候销毁WebView
    var closedWebCache = true
    // 是否需要缓存
    var needCache = false

    /**
     * Finger spacing in pixels at the last pinch step; it starts at 1 and is overwritten whenever
     * a second finger goes down.
     */
    var dst = 1.0f
    private val touchDown = 1
    private val touchZoom = 2
    private var touchNone = 0
    /**
     * Set to touchDown on the first finger, touchZoom on a wide enough second finger, and
     * touchNone when any secondary finger lifts.
     */
    private var touchState = touchNone

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr)

    init {
        isFocusable = true
        // Renders the view into a hardware layer; the lines below turn off overscroll glow and
        // fading edges.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        isScrollbarFadingEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        isVerticalFadingEdgeEnabled = false

        isScrollbarFadingEnabled = false
        isHorizontalFadingEdgeEnabled = false
    }

    //两个触摸点距离
    private fun spacing(event: MotionEvent): Float {
        // Needs two pointers; with one, getX(1) throws, and onTouch swallows the exception.
        // Example: points (0,0) and (30,40) give sqrt(900+1600) = 50.
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    override fun getUrl(): String? {
        // Prefers originalUrl, so the white-page hook keys its checks by the URL that started the
        // load rather than one reached after a redirect.
        return originalUrl ?: super.getUrl()
    }

    override fun canGoBack(): Boolean {
        try {
            copyBackForwardList().run {
                // Back is blocked when the previous entry has a non-empty URL with no host, such
                // as about:blank or a data: URL left by loadData; an empty URL or any exception
                // falls through to super.canGoBack.
                if (currentIndex - 1 >= 0) {
                    val item = getItemAtIndex(currentIndex - 1)
                    if (item != null) {
                        if(!TextUtils.isEmpty(item.url)){
                            val host = android.net.Uri.parse(item.url).host
                            if (host.isNullOrBlank()) {
                                return false
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return super.canGoBack()
    }

    fun release() {
        // Hooks are removed first, so they get no callbacks for the blank load below.
        webHookDispatcher.removeAllHooks()
        (parent as ViewGroup?)?.removeView(this)
        stopLoading()
        // Blank content is loaded twice, once through the JSHookAop wrapper and once directly,
        // before history is cleared.
        JSHookAop.loadData(this, "", "text/html", "UTF-8")
        loadData("", "text/html", "UTF-8")
        clearHistory()
        ServerContainer.getLogger().d(
            "web_WhitePageWebHook.clearHistory",
            "BaseWebView.release，调用clearHistory"
        )
        // Passing null installs plain default clients, which drops the custom ones; the view
        // itself is not destroyed here.
        setCustomWebViewClient(null)
        setCustomWebChromeClient(null)
        webReporter = null
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * Empty and without a super call, so resume and pause change nothing in this view.
     */
    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Hooks hear the destroy first, while the WebView is still attached. With closedWebCache true
     * the WebView is destroyed unless needCache is set. The WebView goes back to
     * the pool only when closedWebCache is false, its context is a MutableContextWrapper and
     * needCache is false. In every other case with closedWebCache false, nothing more is done.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        webHookDispatcher.onWebViewDestroy(this)
        owner.lifecycle.removeObserver(this)
        // Scripts are switched off before the view is destroyed or handed to the pool.
        settings.javaScriptEnabled = false
        (parent as? ViewGroup)?.removeView(this)
        if (closedWebCache) {
            stopLoading()
            this.removeAllViews()
            // A view kept for another page (needCache) is handed over through cachedWebView.
            if (!needCache) destroy()
        } else {
            if (this.context is MutableContextWrapper && !needCache) {
                WebViewPool.getInstance().recycleWebView(this)
            }
        }
    }
    /**
     * 必须交给当前页面的生命周期onDestroy销毁WebView
     * 所以此处必须调用此方法，不然webView无法销毁
     */
    @Suppress("unused")
    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        try {
            // Masking drops the pointer-index bits, so second-finger events match
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    //标记为 手放到webview上
                    touchState = touchDown
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    //两手指 放到 webview上，特殊分区标记为 缩放操作
                    dst = spacing(event)
                    // Fingers closer than 10 px do not start a zoom, which also keeps dst away
                    // from zero.
                    if (dst > 10f) {
                        touchState = touchZoom
                    }
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    //两手指离开webview 或 某一只手指离开webview
                    touchState = touchNone
                }
                MotionEvent.ACTION_MOVE -> {
                    //特殊分区标记为 缩放操作，表示手指移动时 两点间距离已化
                    //dst 是前一次手指移动的距离，newDst 是两手指实时移动的距离
                    if (touchState == touchZoom) {
                        val newDst = spacing(event)
                        // A step needs a change of more than 20 px from dst. For example, dst 100
                        // and newDst 125 zoom in and set dst to 125, while a later 110 (a change
                        // of 15) does nothing.
                        if (newDst > 10f && abs(newDst - dst) > 20f) {
                            if (newDst > dst) {
                                //若两手指 一开一合
                                this.zoomIn()
                            } else {
                                this.zoomOut()
                            }
                            dst = spacing(event)
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
        // Returning false leaves the event to normal WebView handling, so scrolling and the page's
        // own touch handlers still run alongside the zoom.
        return false
    }

    fun setCustomWebChromeClient(baseWebChromeClient: BaseWebChromeClient?) {
        if (baseWebChromeClient == null) {
            // Null installs a plain WebChromeClient instead of null, so this method never leaves
            // the view without a chrome client.
            super.setWebChromeClient(WebChromeClient())
        } else {
            super.setWebChromeClient(baseWebChromeClient)
        }
    }

    fun setCustomWebViewClient(BaseWebViewClient: BaseWebViewClient?) {
        if (BaseWebViewClient == null) {
            // Same rule as the chrome client: null becomes a default WebViewClient.
            super.setWebViewClient(WebViewClient())
        } else {
            super.setWebViewClient(BaseWebViewClient)
        }
    }
}
