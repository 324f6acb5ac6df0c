/*
 * Registers native objects for a WebView's JavaScript and routes callback results back into the
 * page. onStartRegisterJSAPI must come first: it stores the WebView and runs init, which exposes a
 * UnifiedJsBridge to the page and, if lifecycleOwner is set, arranges teardown on destroy. Objects
 * registered before that are kept in the maps but are not added to any WebView.
 * IUnifiedJSInterface objects are kept by their interface id, while any other object is exposed
 * directly as a named JavaScript interface; getApi searches both. invokeCallback posts a
 * javascript: URL to the main thread.
 */
package com.heytap.unified.jsapi_framework

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSAPIEntry
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSInterface
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView
import com.heytap.unified.log_kit.UnifiedLogKit

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class UnifiedJSAPIManager : IUnifiedJSAPIEntry {

    private var lifecycleOwner: LifecycleOwner? = null
    private val logTag = "UnifiedJSAPIManager"
    private var webView: IUnifiedCommentWebView? = null
    private var bridge: UnifiedJsBridge? = null
    /**
     * Keyed by getInterfaceId(); registering a second interface with the same id replaces the
     * first.
     */
    private val jsInterfaces: HashMap<String, IUnifiedJSInterface> = hashMapOf()
    /**
     * Keyed by JavaScript name; a repeated name replaces the earlier object in the map.
     */
    private val apiObjects: HashMap<String, Any> = hashMapOf()
    /**
     * WebView calls must run on the UI thread, so callbacks are posted through this main-looper
     * handler.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * Each call creates a new bridge and adds it to the current WebView.
     */
    private fun init() {
        val jsBridge = UnifiedJsBridge(this)
        bridge = jsBridge

        UnifiedLogKit.v("init", "webView=$webView")
        webView?.addJavascriptInterface(jsBridge, "HeytapApi")

        // Teardown happens only if the bridge's scope has a Job. It then cancels the scope, drops
        // the WebView, the owner and the bridge, clears both registries, and removes pending posts
        // so that no queued loadUrl runs after destruction. Without a Job, nothing is released.
        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                val coroutineScope = jsBridge.coroutineScope
                if (coroutineScope.coroutineContext[Job] != null) {
                    UnifiedLogKit.debug(logTag, "Cancel jobs with coroutineScope onActivityDestroyed.")
                    coroutineScope.cancel()
                    lifecycleOwner = null
                    webView = null
                    jsInterfaces.clear()
                    apiObjects.clear()
                    bridge = null
                    handler.removeCallbacksAndMessages(null)
                } else {
                    UnifiedLogKit.debug(logTag, "CoroutineScope no need to be cancelled because it does not have a job onActivityDestroyed.")
                }
            }
        })
    }


    @JvmOverloads
    fun addJsApi(api: Any, apiName: String = "otherApi") {
        if (api is IUnifiedJSInterface) {
            jsInterfaces[api.getInterfaceId()] = api
        } else {
            webView?.addJavascriptInterface(api, apiName)
            apiObjects[apiName] = api
        }
    }

    /**
     * jsInterfaces is checked first, so an interface id hides an apiObjects entry with the same
     * name.
     */
    fun getApi(name: String): Any? {
        return jsInterfaces[name] ?: apiObjects[name]
    }

    override fun onRegisterJSAPI(api: Any, apiName: String) {
        webView?.addJavascriptInterface(api, apiName)
        apiObjects[apiName] = api
    }

    override fun onRegisterUnifiedJSAPI(jsInterface: IUnifiedJSInterface) {
        jsInterfaces[jsInterface.getInterfaceId()] = jsInterface
    }

    override fun onStartRegisterJSAPI(webView: IUnifiedCommentWebView) {
        this.webView = webView
        init()
    }


    /**
     * Only the id is escaped. jsonParam is inserted as is, so it must already be a valid
     * JavaScript expression, such as a JSON object literal.
     */
    fun invokeCallback(callbackId: String, jsonParam: String) {
        val escapedId = escapeJsString(callbackId)
        UnifiedLogKit.v("UnifiedJSAPIManager", "javascript:HeytapApi._callback('$escapedId',$jsonParam)")

        handler.post {
            webView?.loadUrl("javascript:HeytapApi._callback('$escapedId',$jsonParam)")
        }
    }

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            if ((c in 'a'..'z') || (c in 'A'..'Z') || (c in '0'..'9') || c == '_' || c == '-' || c == '.') {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.code))
            }
        }
        return sb.toString()
    }


}
