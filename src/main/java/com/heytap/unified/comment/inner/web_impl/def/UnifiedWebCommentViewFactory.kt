/*
 * Supplies no custom window header or loading view for the web comment fragment, since both
 * methods return null whatever fragment and root they receive.
 */
package com.heytap.unified.comment.inner.web_impl.def

import android.view.View
import com.heytap.unified.comment.base.common.ui.UnifiedCommentFragment
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentViewFactory

class UnifiedWebCommentViewFactory : IUnifiedWebCommentViewFactory {

    override fun createWindowHeaderView(
        fragment: UnifiedCommentFragment,
        root: View?
    ): View? {
        return null
    }

    override fun createLoadingView(
        fragment: UnifiedCommentFragment,
        root: View?
    ): View? {
        return null
    }
}
