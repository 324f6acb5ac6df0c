/*
 * Sets item offsets so that all columns of a grid come out the same width. Each item's left and
 * right gaps are shares of spacingPx that depend on its column, and rows are parted by top gaps
 * and, with includeEdge, bottom gaps. The column is position % spanCount, which holds when each
 * item takes one span.
 */
package com.heytap.store.base.widget.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.SizeUtils

/**
 * Even spacing between the items of a grid of [spanCount] columns: [spacing] dp between columns and
 * between rows; with [includeEdge] also on the outer edges.
 */
class GridItemDecoration(
    private val spanCount: Int,
    spacing: Float,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * The dp value is turned into pixels once, when the decoration is built.
     */
    private val spacingPx: Int = SizeUtils.dp2px(spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // An item with no adapter position keeps the empty offsets RecyclerView passes in.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val column = position % spanCount
        if (includeEdge) {
            // Example with 3 columns and 12px: left/right come out as 12/4, 8/8 and 4/12, so every
            // gap beside and between items is 12 and each item gives up 16px.
            outRect.left = spacingPx - column * spacingPx / spanCount
            outRect.right = (column + 1) * spacingPx / spanCount
            // Only the first row gets a top gap, while every row gets a bottom one, so rows are
            // spacingPx apart.
            if (position < spanCount) {
                outRect.top = spacingPx
            }
            outRect.bottom = spacingPx
        } else {
            // Without edges, 3 columns and 12px give 0/8, 4/4 and 8/0: gaps between columns are
            // still 12 while the outer edges stay flush.
            outRect.left = column * spacingPx / spanCount
            outRect.right = spacingPx - (column + 1) * spacingPx / spanCount
            // Here every row but the first gets the gap above it.
            if (position >= spanCount) {
                outRect.top = spacingPx
            }
        }
    }
}
