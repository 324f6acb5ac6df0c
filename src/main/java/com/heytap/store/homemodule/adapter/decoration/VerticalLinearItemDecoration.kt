package com.heytap.store.homemodule.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Margins of a vertical list: [left]/[right] px beside every item, [space] px between two
 * items and [bottom] px after the last one.
 */
class VerticalLinearItemDecoration @JvmOverloads constructor(
    private val left: Int,
    private val right: Int,
    private val space: Int = 0,
    private val bottom: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = left
        outRect.right = right
        outRect.top = if (position == 0) 0 else space
        outRect.bottom = if (position == count - 1) bottom else 0
    }
}
