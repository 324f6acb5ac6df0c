package com.heytap.store.business.livevideo.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps for a linear list: [space] after every item but the last, [startSpace] before the first item
 * and [endSpace] after the last one. [isVertical] puts the gaps above/below, otherwise left/right.
 * With only a space, every item (the last one too) gets that gap after it.
 */
class LinearSpaceDecoration(
    private val space: Int,
    private val startSpace: Int,
    private val endSpace: Int,
    private val isVertical: Boolean
) : RecyclerView.ItemDecoration() {

    constructor(space: Int) : this(space, 0, space, true)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        val before = if (position == 0) startSpace else 0
        val after = if (position == last) endSpace else space
        if (isVertical) {
            outRect.top = before
            outRect.bottom = after
        } else {
            outRect.left = before
            outRect.right = after
        }
    }
}
