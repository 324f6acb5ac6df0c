/*
 * Supplies the default controller and view for the web comment page. Each call builds a new
 * object, so a caller wanting one shared controller must keep the first instance it receives.
 */
package com.heytap.unified.comment.inner.web_impl.def.activity

import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentActivityController
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentActivityFactory
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentActivityView

/**
 * 评论页面Controller和View的默认工厂
 */
open class DefaultUnifiedWebActivityFactory : IUnifiedWebCommentActivityFactory {
    override fun createWebCommentActivityController(): IUnifiedWebCommentActivityController {
        return DefaultUnifiedWebCommentActivityController()
    }

    override fun createWebCommentActivityView(): IUnifiedWebCommentActivityView {
        return DefaultUnifiedWebCommentActivityView()
    }
}
