package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class MultiScrollItemDecoration(var spanCount: Int = 1, var spaces: Array<Int> = emptyArray()) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // spaces: [0] start offset of later columns, [1] vertical space split across the spans,
        // [4] start offset of the first column, [5] end offset of the last column
        if (spaces.size < 6) return
        // Spans lie across the scroll direction, so positions below spanCount form the first
        // column.
        val itemPosition = parent.getChildLayoutPosition(view)
        // With no adapter, no item counts as being in the last column.
        val itemCount = parent.adapter?.itemCount ?: Int.MAX_VALUE
        outRect.left = if (itemPosition < spanCount) {
            spaces[4]
        } else {
            spaces[0]
        }
        outRect.right = if ((itemPosition + spanCount) >= itemCount) {
            spaces[5]
        } else {
            0
        }
        // The space is split evenly by integer division. With 2 spans and 20px, span 0 gets 0 top
        // and 10 bottom, and span 1 gets 10 top and 0 bottom.
        outRect.top = itemPosition % spanCount * (spaces[1] / spanCount)
        outRect.bottom = spaces[1] - (itemPosition % spanCount + 1) * (spaces[1] / spanCount)
    }
}
