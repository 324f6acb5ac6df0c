/*
 * Base builder for WebView comment fragments. It adds abstract setters for a web view factory and
 * a JS API entry, each returning the builder, and leaves createUi to subclasses.
 */
package com.heytap.unified.comment.api

import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSAPIEntry
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentViewFactory
import com.heytap.unified.comment.web.ui.UnifiedBaseWebCommentFragment

/**
 * 基于 WebView 的 评论Builder
 */
abstract class UnifiedBaseWebCommentBuilder<T : UnifiedBaseWebCommentFragment<*>> : AbstractUnifiedCommentBuilder<T>() {
    abstract fun setWebViewFactory(factory: IUnifiedWebCommentViewFactory): UnifiedBaseWebCommentBuilder<T>

    abstract fun setJsApiEntry(entry: IUnifiedJSAPIEntry): UnifiedBaseWebCommentBuilder<T>
}
