package com.heytap.store.business.component.itemdecration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a horizontal list: [space] px between two items, [start] px before the first item
 * and [end] px after the last one. For example (8, 16, 16) gives 16 | item | 8 | item | 16.
 */
class OStoreLineaHorizontalItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val start: Int = 0,
    private val end: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) start else space
        outRect.right = if (position == count - 1) end else 0
    }
}
