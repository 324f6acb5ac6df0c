/*
 * Extends SimpleWebHook so that a render process exit is always reported as handled, whatever the
 * detail says.
 */
package com.oppo.store.webview.manager.init.webhook

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView

open class BaseWebViewClientHook : SimpleWebHook() {
    // 返回 true 表示已处理渲染进程退出
    override fun onRenderProcessGone(webView: WebView, detail: RenderProcessGoneDetail): Boolean {
        return true
    }
}
