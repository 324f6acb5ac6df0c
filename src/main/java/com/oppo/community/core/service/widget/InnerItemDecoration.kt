/*
 * Offsets each grid item within its own cell so that equal gaps surround and separate the columns.
 */
package com.oppo.community.core.service.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距：把一行剩余的宽度平均分到 [spanCount] 列的两侧和列与列之间，行与行之间留 [spacing]（px）。
 * 尺寸都由调用方在布局完成后测得：[parentWidth]、[parentHeight] 为列表尺寸，
 * [childWidth]、[childHeight] 为单个列表项尺寸。子项尺寸未知（为 0）时只留行间距。
 */
class InnerItemDecoration(
    private val spacing: Int,
    private val parentHeight: Int,
    private val parentWidth: Int,
    private val childHeight: Int,
    private val childWidth: Int,
    private val spanCount: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val column = position % spanCount
        val row = position / spanCount
        if (row > 0) outRect.top = spacing
        if (childWidth <= 0 || parentWidth <= 0) return
        // Example: width 1000 and three 300 px items leave 100, a gap of 25 and cells of 333;
        // column 1 should start at 350, so left is 17 and right 16.
        val freeWidth = parentWidth - spanCount * childWidth
        if (freeWidth <= 0) return
        val gap = freeWidth / (spanCount + 1)
        val cellWidth = parentWidth / spanCount
        val cellStart = column * cellWidth
        val childStart = gap * (column + 1) + childWidth * column
        // Left moves the item from its cell's start to where it should begin; right takes the
        // rest, so each item's two offsets add up to cellWidth - childWidth.
        outRect.left = childStart - cellStart
        outRect.right = cellWidth - childWidth - outRect.left
    }
}
