package com.heytap.unified.comment.base.common.ui.webview

import android.view.View
import com.heytap.unified.comment.base.common.ui.UnifiedCommentFragment

/**
 * Lets a business supply the header and loading views of a web comment page; null keeps the
 * page without one.
 */
interface IUnifiedWebCommentViewFactory {

    fun createWindowHeaderView(fragment: UnifiedCommentFragment, root: View?): View?

    fun createLoadingView(fragment: UnifiedCommentFragment, root: View?): View?
}
