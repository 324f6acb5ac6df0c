/*
 * Keeps a bounded stack of reusable WebViews so a page can take an already-built instance instead
 * of constructing one. initPool fills the stack, obtainWebView pops or creates a view and points
 * its MutableContextWrapper at the caller's context, and recycleWebView releases a view, points
 * the wrapper back at the application context, then pushes or destroys it. The most recent
 * isClosedWebCache passed to obtainWebView also decides whether later recycles keep views. The
 * single instance comes from getInstance.
 */
package com.oppo.store.webview.manager.webpool

import android.app.Application
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Build
import com.oppo.store.webview.manager.WebViewSettingUtil
import com.oppo.store.webview.manager.init.WebViewConfig
import com.oppo.store.webview.manager.init.WebViewInitializer
import com.oppo.store.webview.manager.init.server.ServerContainer
import com.oppo.store.webview.util.WebViewReportUtil
import com.oppo.store.webview.widget.BaseWebView
import java.util.Stack

class WebViewPool private constructor() {
    private val pool = Stack<BaseWebView>()
    /**
     * Empty array used only as the monitor shared by obtainWebView, recycleWebView and
     * setPoolSize.
     */
    private val lock = ByteArray(0)
    private var poolSize = 1
    /**
     * Starts true, so until some obtainWebView call passes false, obtain always creates and
     * recycle always destroys.
     */
    private var webCacheClosed = true

    /**
     * Views are wrapped in a MutableContextWrapper so their base context can be swapped later;
     * obtainWebView and recycleWebView cast webView.context to that type.
     */
    private fun createWebView(context: Context, config: WebViewConfig?): BaseWebView {
        val mMutableContextWrapper = MutableContextWrapper(context)
        val webView = BaseWebView(mMutableContextWrapper)
        ServerContainer.getLogger().i(TAG, "创建webView:$webView")
        webView.webViewConfig = config
        config?.mWebViewSetting?.initWebView(webView)
        return webView
    }

    fun obtainWebView(context: Context, isClosedWebCache: Boolean): BaseWebView {
        var webView: BaseWebView
        synchronized(lock) {
            webCacheClosed = isClosedWebCache
            // A pooled view is used only when one exists and caching is open; with
            // isClosedWebCache true a new view is created even if two are pooled.
            if (pool.size > 0 && !webCacheClosed) {
                webView = pool.pop()
                webView.fromPool = true
                webView.firstGetFromPool = true
                webView.clearHistory()
                ServerContainer.getLogger().d(TAG, "getWebView from pool")
            } else {
                val webConfig = WebViewInitializer.mWebViewConfig
                webView = createWebView(context, webConfig)
                webView.fromPool = false
                ServerContainer.getLogger().d(TAG, "getWebView from create")
            }
            // Only the first obtain after reporting is enabled gets firstGetWebView true,
            // because reporting is switched off right after.
            webView.firstGetWebView = WebViewReportUtil.reportEnabled
            WebViewReportUtil.reportEnabled = false
            // Re-pointing the wrapper lets a view built on the application context act for the
            // current caller's context.
            val wrapper = webView.context as MutableContextWrapper
            wrapper.baseContext = context
            webView.closedWebCache = isClosedWebCache
            val webViewConfig = WebViewInitializer.mWebViewConfig
            // Settings and hooks are applied on every obtain, pooled or new, so a created view
            // also gets initWebView from createWebView.
            webViewConfig.mWebViewSetting.initWebView(webView)
            webViewConfig.webHooks?.let { webView.webHookDispatcher.addHooks(it) }
            WebViewSettingUtil.attachClientsAndHooks(webView, webView.webHookDispatcher)
        }
        return webView
    }

    /**
     * Records the size limit first, so recycling is capped even when no views are pre-created.
     */
    fun initPool(application: Application, config: WebViewConfig) {
        val size = config.paramProvider.webViewPoolSize
        setPoolSize(size)
        // Android 15（API 35）及以上不预创建 WebView
        if (Build.VERSION.SDK_INT >= 35) return
        for (i in 0 until size) {
            pool.push(createWebView(application, config))
        }
    }

    fun recycleWebView(webView: BaseWebView?) {
        if (webView == null) {
            return
        }
        // The wrapper goes back to the application context so an idle pooled view holds no
        // reference to the page's context.
        webView.release()
        val wrapper = webView.context as MutableContextWrapper
        wrapper.baseContext = webView.context.applicationContext
        synchronized(lock) {
            // With poolSize 1 and one view already pooled, the recycled view is destroyed rather
            // than pushed.
            if (pool.size < poolSize && !webCacheClosed) {
                pool.push(webView)
            } else {
                webView.destroy()
            }
        }
    }

    fun setPoolSize(size: Int) {
        synchronized(lock) {
            poolSize = size
        }
    }

    companion object {
        const val TAG = "web_WebViewPool"

        @Volatile
        private var instance: WebViewPool? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check stops two threads each creating one.
         */
        fun getInstance(): WebViewPool {
            return instance ?: synchronized(this) {
                instance ?: WebViewPool().also { instance = it }
            }
        }
    }
}
