package com.heytap.unified.comment.web.ui

import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView

/**
 * Process-wide holder of a shared comment web view that outlives one comment panel. A panel
 * takes it from here instead of building its own; it neither configures nor destroys it.
 */
class UnifiedGlobalWebViewManager private constructor() {

    private var webView: IUnifiedCommentWebView? = null

    /**
     * The shared web view, or null when the app has none; the panel then creates its own.
     */
    fun getWebView(): IUnifiedCommentWebView? = webView

    companion object {
        private val instance = UnifiedGlobalWebViewManager()

        @JvmStatic
        fun get(): UnifiedGlobalWebViewManager = instance
    }
}
