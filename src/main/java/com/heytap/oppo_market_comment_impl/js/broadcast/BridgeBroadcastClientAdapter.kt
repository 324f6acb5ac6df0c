/*
 * Implements the broadcast client on the shared WebViewBridgeCenter: registration and removal go
 * to this web view's watcher, while sending goes to the center, which fans out to every watched
 * web view.
 */
package com.heytap.oppo_market_comment_impl.js.broadcast

import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView

class BridgeBroadcastClientAdapter(
    private val webView: IUnifiedCommentWebView
) : BridgeBroadcastClient {

    override fun registerBroadcastReceiver(broadcastName: String, callback: JsMethod) {
        // If the web view has no watcher in the center, getWatcher returns null and the
        // registration is skipped without any error.
        WebViewBridgeCenter.getInstance().getWatcher(webView)?.registerCallback(
            broadcastName,
            callback
        )
    }

    override fun unRegisterBroadcastReceiver(broadcastName: String) {
        WebViewBridgeCenter.getInstance().getWatcher(webView)?.unregister(broadcastName)
    }

    override fun sendBroadcast(broadcastName: String, code: Int, data: String) {
        WebViewBridgeCenter.getInstance().sendBroadcast(broadcastName, code, data)
    }

}
