/*
 * Supplies the Market reply page's web comment activity with its parts.
 * createWebCommentActivityController returns a new MarketReplyPageActivityController and
 * createWebCommentActivityView a new MarketReplyPageActivityView, so no instance is cached or
 * shared between calls.
 */
package com.heytap.oppo_market_comment_impl.factory

import com.heytap.oppo_market_comment_impl.controller.MarketReplyPageActivityController
import com.heytap.oppo_market_comment_impl.view.MarketReplyPageActivityView
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentActivityController
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentActivityFactory
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentActivityView

class MarketReplyPageActivityFactory : IUnifiedWebCommentActivityFactory{
    override fun createWebCommentActivityController(): IUnifiedWebCommentActivityController {
        return MarketReplyPageActivityController()
    }

    override fun createWebCommentActivityView(): IUnifiedWebCommentActivityView {
        return MarketReplyPageActivityView()
    }
}
