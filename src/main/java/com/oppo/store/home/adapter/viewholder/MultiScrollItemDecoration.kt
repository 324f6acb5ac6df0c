/*
 * Sets item offsets for a grid whose positions fill spanCount rows per column. Index 4 pads the
 * first column's left, index 0 pads every other column's left, index 5 pads the last column's
 * right, and index 1 is split across rows.
 */
package com.oppo.store.home.adapter.viewholder

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class MultiScrollItemDecoration constructor(
        var spanCount: Int = 1,
        var spaces:Array<Int> = arrayOf()
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 至少需要 6 个间距值
        if (spaces.size < 6) {
            return
        }
        val position = parent.getChildLayoutPosition(view)
        val totalCount = parent.adapter?.itemCount?:Int.MAX_VALUE
        outRect.left = if(position < spanCount) spaces[4] else spaces[0] //第一列
        outRect.right = if((position + spanCount) >= totalCount) spaces[5] else 0 // 最后一列
        // For example, with spanCount 3 and spaces[1] 30, row 0 gets top 0 and bottom 20, and row
        // 2 gets top 20 and bottom 0.
        outRect.top = position % spanCount * (spaces[1]/spanCount)
        outRect.bottom = spaces[1] - (position % spanCount + 1) * (spaces[1]/spanCount)
    }
}
