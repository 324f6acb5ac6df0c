/*
 * Keeps one Watcher per added web view in a process-wide instance, and each Watcher maps broadcast
 * names to a list of JsMethod callbacks. A web view must be added with addWebView before callbacks
 * can be registered on its watcher. sendBroadcast walks every watcher, and each runs its callbacks
 * for that name against its own web view. Removing a web view clears its callbacks before dropping
 * the entry. The maps are plain HashMaps with no locking, and the methods are marked @MainThread.
 */
package com.heytap.oppo_market_comment_impl.js.broadcast

import androidx.annotation.MainThread
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView
import com.heytap.unified.comment.base.common.utils.runMainThread
import com.heytap.unified.log_kit.UnifiedLogKit

class WebViewBridgeCenter() {

    private val watchers: MutableMap<IUnifiedCommentWebView, Watcher?> = HashMap()

    @MainThread
    fun addWebView(webView: IUnifiedCommentWebView) {
        // An existing non-null watcher is kept, so adding a web view twice does not drop its
        // registered callbacks; a null entry is replaced.
        if (watchers.containsKey(webView) && watchers[webView] != null) {
            return
        }
        watchers[webView] = Watcher()
    }

    @MainThread
    fun getWatcher(tab: IUnifiedCommentWebView?): Watcher? {
        return watchers.get(tab)
    }

    @MainThread
    fun removeWebView(tab: IUnifiedCommentWebView?) {
        val watcher = watchers[tab] ?: return
        watcher.reset()
        watchers.remove(tab)
    }

    @MainThread
    fun sendBroadcast(broadcastName: String?, code: Int, data: String?) {
        for ((key, value) in watchers) {
            if (value == null) {
                continue
            }
            value.dispatchBroadcast(key, broadcastName, code, data)
        }
    }

    class Watcher() {
        private val callbacksByName: HashMap<String, MutableList<JsMethod>> = HashMap()

        @MainThread
        fun registerCallback(broadcastName: String, method: JsMethod?) {
            // A null method throws IllegalArgumentException from require.
            require(!(method == null)) { "jsMethod null" }

            if (!callbacksByName.containsKey(broadcastName) || callbacksByName[broadcastName] == null) {
                callbacksByName[broadcastName] = ArrayList()
            }
            val v = callbacksByName[broadcastName]!!
            // JsMethod compares by id, so registering the same id twice for a name logs a warning
            // and keeps one entry.
            if (v.contains(method)) {
                UnifiedLogKit
                    .w(tag, "register js broadcast find already registered")
                return
            }
            v.add(method)
        }

        @MainThread
        fun reset() {
            clear()
        }

        fun dispatchBroadcast(
            webView: IUnifiedCommentWebView,
            broadcastName: String?,
            code: Int,
            data: String?
        ) {
            if (!callbacksByName.containsKey(broadcastName) || callbacksByName.get(broadcastName) == null) {
                return
            }

            val v = callbacksByName[broadcastName]!!
            for (methodObj in v) {
                // Each callback is handed to runMainThread separately rather than run inline.
                runMainThread {
                    methodObj.invokeCallback(webView, code, data)
                }
            }
        }

        @MainThread
        fun clear() {
            callbacksByName.clear()
        }

        @MainThread
        fun unregister(broadcastName: String?) {
            // Removes every callback under this name at once, not a single one; an unknown name
            // only logs a warning.
            if (callbacksByName.containsKey(broadcastName) && callbacksByName[broadcastName] != null) {
                callbacksByName.remove(broadcastName)
                return
            }
            UnifiedLogKit.w(
                tag,
                "unRegister js broadcast not contains broadcast:$broadcastName"
            )
        }
    }

    companion object {
        private const val tag = "WebViewBridgeCenter"

        @Volatile
        private var sInstance: WebViewBridgeCenter? = null

        @MainThread
        fun getInstance(): WebViewBridgeCenter {
            // Double-checked locking on the volatile field creates the instance lazily and only
            // once.
            if (sInstance == null) {
                synchronized(WebViewBridgeCenter::class.java) {
                    if (sInstance == null) {
                        sInstance = WebViewBridgeCenter()
                    }
                }
            }
            return sInstance!!
        }
    }

}
