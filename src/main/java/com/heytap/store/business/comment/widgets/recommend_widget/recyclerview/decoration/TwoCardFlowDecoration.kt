/*
 * Adds item spacing for a two-column StaggeredGridLayoutManager grid: the left column gets the
 * outer side margin on its left and the right column gets it on its right. Inner edges and bottoms
 * use innerSpacing, and the first row gets the larger verticalSpacing on top. With hasHeader, the
 * item at position 0 gets no offsets at all.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.platform.tools.SizeUtils

class TwoCardFlowDecoration(
    var hasHeader: Boolean = false,
    var spanCount: Int = 2
) : RecyclerView.ItemDecoration() {
    var sideSpacing: Int = SizeUtils.px(12f)
    var verticalSpacing: Int = SizeUtils.px(10f)
    var innerSpacing: Int = SizeUtils.px(3f)
    /**
     * Computed once at construction, so changing hasHeader or spanCount afterwards does not update
     * it.
     */
    private var firstRowCount: Int = if (hasHeader) {
        spanCount + 1
    } else {
        spanCount
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val holder = parent.getChildViewHolder(view)
        // Throws ClassCastException unless the RecyclerView uses StaggeredGridLayoutManager.
        val lp = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val position = holder.layoutPosition
        if (hasHeader && position == 0) return

        // With a header and spanCount 2, firstRowCount is 3, so positions 1 and 2 get
        // verticalSpacing on top and position 3 onward gets innerSpacing.
        val topSpacing = if (position < firstRowCount) verticalSpacing else innerSpacing
        val spanIndex = lp.spanIndex
        // Span 0 is the left column; any other span index is treated as the right column.
        if (spanIndex == 0) {
            outRect.set(sideSpacing, topSpacing, innerSpacing, innerSpacing)
        } else {
            outRect.set(innerSpacing, topSpacing, sideSpacing, innerSpacing)
        }
    }
}
