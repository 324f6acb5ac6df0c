/*
 * Exposes broadcast, registOnBroadcast and removeOnBroadcast to page JavaScript for one web view.
 * Each entry point logs the call and passes it to a private method. When that method is not on the
 * main thread, it reposts itself through runMainThread and returns, so the adapter and the bridge
 * center are touched only from the main thread. Registration wraps the callback id in a JsMethod,
 * and sending always uses code 0.
 */
package com.heytap.oppo_market_comment_impl.js.broadcast

import android.webkit.JavascriptInterface
import com.heytap.oppo_market_comment_impl.utils.ThreadUtils
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSInterface
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView
import com.heytap.unified.comment.base.common.utils.runMainThread
import com.heytap.unified.log_kit.UnifiedLogKit

class BridgeBroadcastJsObject(tab: IUnifiedCommentWebView) : IUnifiedJSInterface {

    private val TAG = BridgeBroadcastJsObject::class.java.simpleName

    /**
     * Built once per object and bound to the web view passed in, so every call acts on that web
     * view's watcher.
     */
    private val clientAdapter: BridgeBroadcastClientAdapter = BridgeBroadcastClientAdapter(tab)
  private fun registerBroadcastReceiver(broadcastName: String, callbackName: String) {
        // JavascriptInterface methods are called on a WebView worker thread rather than the main
        // thread, so this branch is the usual path for calls from the page. The reposted call
        // re-enters this same method, which then takes the direct path.
        if (!ThreadUtils.isMainThread()) {
            runMainThread {
                registerBroadcastReceiver(broadcastName, callbackName)
            }
            return
        }
        clientAdapter.registerBroadcastReceiver(broadcastName, JsMethod(callbackName))
    }

    private fun sendBroadcast(broadcastName: String, code: Int, data: String) {
        if (!ThreadUtils.isMainThread()) {
            runMainThread {
                sendBroadcast(broadcastName, code, data)
            }

            return
        }

        clientAdapter.sendBroadcast(broadcastName, code, data)
    }

    private fun unRegisterBroadcastReceiver(broadcastName: String) {
        if (!ThreadUtils.isMainThread()) {
            runMainThread {
                unRegisterBroadcastReceiver(broadcastName)
            }
            return
        }

        clientAdapter.unRegisterBroadcastReceiver(broadcastName)
    }


    @JavascriptInterface
    fun broadcast(broadcast: String, param: String) {
        UnifiedLogKit.i(TAG, "[JsBridgeBroadcast] sendBroadcast name:$broadcast")
        sendBroadcast(broadcast, 0, param)
    }

    /**
     * 有的 js 接口会使用到 registOnBroadcast,registOnBroadcast 是 registerBroadcastReceiver 单词拼错了
     */
    @JavascriptInterface
    fun registOnBroadcast(broadcast: String, callbackId: String) {
        UnifiedLogKit.i(
            TAG,
            "[JsBridgeBroadcast] registerBroadcastReceiver name:$broadcast, callbackName:$callbackId"
        )
        registerBroadcastReceiver(broadcast, callbackId)
    }

    @JavascriptInterface
    fun removeOnBroadcast(broadcastName: String) {
        UnifiedLogKit
            .i(TAG, "[JsBridgeBroadcast] unRegisterBroadcastReceiver name:$broadcastName")

        unRegisterBroadcastReceiver(broadcastName)
    }
    /**
     * Returns the fixed interface id BrowserBridge from the companion constant.
     */
    override fun getInterfaceId(): String {
        return interfaceName
    }

    companion object {
        private const val interfaceName = "BrowserBridge"
    }
}
