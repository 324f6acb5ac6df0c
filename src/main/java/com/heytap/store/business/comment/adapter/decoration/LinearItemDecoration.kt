/*
 * Pads every child on the cross axis and on the trailing side of the scroll axis. Later items
 * always get the leading-side spacing. Position 0 gets it only when isNeedTopSpacing is set.
 */
package com.heytap.store.business.comment.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LinearItemDecoration constructor(var isVertical: Boolean = true, var isNeedTopSpacing: Boolean = false, var topSpacing: Int = 0, var leftSpacing: Int = 0, var rightSpacing: Int = 0, var bottomSpacing: Int = 0) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // This is the layout position; only position 0 is treated as the first item.
        val childAdapterPosition = parent.getChildLayoutPosition(view)
        if (isVertical) {
            outRect.left = leftSpacing
            outRect.right = rightSpacing
            outRect.bottom = bottomSpacing
            if (childAdapterPosition == 0) {
                // 第一个需要手动设置头部间距
                if (isNeedTopSpacing) outRect.top = topSpacing
            } else {
                // 非第一个 都设置 top 间距
                outRect.top = topSpacing
            }
        } else {
            // Horizontal mode, for example: leftSpacing 8 with isNeedTopSpacing false gives the
            // first item left 0 and later items left 8, so gaps appear only between items.
            outRect.top = topSpacing
            outRect.bottom = bottomSpacing
            outRect.right = rightSpacing
            if (childAdapterPosition == 0) {
                // 第一个需要手动设置头部间距
                if (isNeedTopSpacing) outRect.left = leftSpacing
            } else {
                // 非第一个 都设置 left 间距
                outRect.left = leftSpacing
            }
        }
    }

}
