/*
 * Delegating IUnifiedScroller that forwards every call unchanged to the wrapped rootView and adds
 * no state or checks. Scroll movement, listener registration and comment lookup therefore behave
 * exactly as the wrapped implementation does.
 */
package com.heytap.unified.comment.android.ui

import androidx.recyclerview.widget.RecyclerView

class UnifiedCommentScroller(
    private val rootView: IUnifiedScroller
) : IUnifiedScroller {

    override fun scrollBy(x: Int, y: Int) {
        rootView.scrollBy(x, y)
    }

    override fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        rootView.addScrollListener(listener)
    }

    override fun smoothScrollBy(x: Int, y: Int) {
        rootView.smoothScrollBy(x, y)
    }

    override fun scrollToPosition(position: Int) {
        rootView.scrollToPosition(position)
    }

    override fun scrollToComment(commentId: String) {
        rootView.scrollToComment(commentId)
    }

    override fun scrollToTop() {
        rootView.scrollToTop()
    }

    override fun scrollToBottom() {
        rootView.scrollToBottom()
    }
}
