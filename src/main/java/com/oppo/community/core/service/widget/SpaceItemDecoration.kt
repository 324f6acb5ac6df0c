/*
 * Picks the spacing rule from the list's layout manager each time offsets are computed; a view
 * without an adapter position is left unchanged.
 */
package com.oppo.community.core.service.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 列表项之间留出 [space]（px）的间隔，首尾两侧不留：
 * 横向列表留在项的右侧，竖向列表留在项的下方，网格在列与列、行与行之间都留。
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = parent.adapter?.itemCount ?: 0
        // GridLayoutManager is tested before LinearLayoutManager because it is a subclass and
        // would otherwise take the linear branch.
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = manager.spanCount
                val column = position % spanCount
                // 每列分到相同的总宽度：左侧 column*space/spanCount，右侧补齐
                outRect.left = column * space / spanCount
                // Example: space 30 over 3 columns gives left/right of 0/20, 10/10 and 20/0, 20 px
                // per column.
                outRect.right = space - (column + 1) * space / spanCount
                if (position >= spanCount) outRect.top = space
            }
            is StaggeredGridLayoutManager -> {
                // Each staggered item takes half the space on either side, the right getting the
                // extra pixel when space is odd, and space below every item.
                val half = space / 2
                outRect.left = half
                outRect.right = space - half
                outRect.bottom = space
            }
            is LinearLayoutManager -> {
                // With no adapter itemCount is 0 and no position is last, so every item gets the
                // space.
                val isLast = position == itemCount - 1
                if (manager.orientation == RecyclerView.HORIZONTAL) {
                    if (!isLast) outRect.right = space
                } else {
                    if (!isLast) outRect.bottom = space
                }
            }
            else -> outRect.bottom = space
        }
    }
}
