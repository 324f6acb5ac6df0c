package com.heytap.store.business.comment.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.SizeUtils

/**
 * Spacing of the comment detail page's horizontal special-tag row: a gap between two tags and
 * the page margin before the first and after the last one.
 */
class CommentDetailTagDecoration : RecyclerView.ItemDecoration() {

    private val edgeSpacing = SizeUtils.dp2px(16f)
    private val itemSpacing = SizeUtils.dp2px(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) edgeSpacing else itemSpacing
        outRect.right = if (position == count - 1) edgeSpacing else 0
    }
}
