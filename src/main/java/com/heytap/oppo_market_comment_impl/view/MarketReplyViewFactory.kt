/*
 * Styles the reply page window. It paints the root with a colour and turns off forced dark on
 * Android 10 and later so that colour is kept. It supplies no loading view and no header view,
 * because both factory methods return null.
 */
package com.heytap.oppo_market_comment_impl.view

import android.os.Build
import android.view.View

import com.heytap.oppo_market_comment_impl.R
import com.heytap.unified.comment.base.common.ui.UnifiedCommentFragment
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentViewFactory

/**
 * 市场版回复页，顶端 UI
 */
class MarketReplyViewFactory : IUnifiedWebCommentViewFactory {

    override fun createLoadingView(fragment: UnifiedCommentFragment, root: View?): View? {
        return null
    }

    override fun createWindowHeaderView(fragment: UnifiedCommentFragment, root: View?): View? {
        root?.setBackgroundResource(R.color.market_comment_bg)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            root?.isForceDarkAllowed = false
        }
        // Only the root is restyled; no header is added.
        return null
    }
}
