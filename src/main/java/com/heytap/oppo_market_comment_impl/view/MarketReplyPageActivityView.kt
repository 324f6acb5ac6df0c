/*
 * A reply-page activity view built on the default web comment activity view. It declares four
 * nullable fields, for the swipe-back layout, title bar, bottom bar and footer, all starting null,
 * and no code here reads or assigns them.
 */
package com.heytap.oppo_market_comment_impl.view

import android.view.View

import com.heytap.oppo_market_comment_impl.widget.UnifiedSwipeBackLayout
import com.heytap.unified.comment.base.common.widget.IUnifiedTopicActivityBottomBarView
import com.heytap.unified.comment.base.common.widget.title_bar.IUnifiedCommentTitleBarView
import com.heytap.unified.comment.inner.web_impl.def.activity.DefaultUnifiedWebCommentActivityView

/**
 * 二级评论页自定义 View
 */
class MarketReplyPageActivityView : DefaultUnifiedWebCommentActivityView() {
    private var swipeBackLayout: UnifiedSwipeBackLayout? = null

    private var titleBarView: IUnifiedCommentTitleBarView? = null
    private var bottomBarView: IUnifiedTopicActivityBottomBarView? = null
    private var footerView: View? = null


}
