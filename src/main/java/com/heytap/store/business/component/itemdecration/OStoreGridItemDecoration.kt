package com.heytap.store.business.component.itemdecration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid of [spanCount] columns: [spacing] px between two columns and between two
 * rows. With [includeEdge] the outer sides and the first row's top get [spacing] too; with
 * [reverse] the column split runs from the end side (for right-to-left grids).
 * For example spanCount 2, spacing 24, no edge: left/right 0/12 and 12/0.
 */
class OStoreGridItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val reverse: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val column = position % spanCount
        var start: Int
        var end: Int
        if (includeEdge) {
            start = spacing - column * spacing / spanCount
            end = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            start = column * spacing / spanCount
            end = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
        if (reverse) {
            val tmp = start
            start = end
            end = tmp
        }
        outRect.left = start
        outRect.right = end
    }
}
