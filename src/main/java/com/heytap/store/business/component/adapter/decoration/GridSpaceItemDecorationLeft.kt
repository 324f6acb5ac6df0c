/*
 * Sets item offsets for either a two-column vertical grid or a single horizontal row. The choice
 * depends on whether the layout manager scrolls vertically. The caller must pass the item count as
 * total, because the last row and the last item are found from it. Outer edges get the start, end,
 * top and bottom padding, and the gap between items is split in half on each side.
 */
package com.heytap.store.business.component.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecorationLeft : RecyclerView.ItemDecoration {

    private val total: Int
    private val start: Int
    private val end: Int
    private val top: Int
    private val bottom: Int
    private val horizontalSpacing: Int
    private val verticalSpacing: Int

    constructor(
        total: Int = 0,
        start: Int = 0,
        end: Int = 0,
        top: Int = 0,
        bottom: Int = 0,
        horizontalSpacing: Int = 0,
        verticalSpacing: Int = 0
    ) {
        this.total = total
        this.start = start
        this.end = end
        this.top = top
        this.bottom = bottom
        this.horizontalSpacing = horizontalSpacing
        this.verticalSpacing = verticalSpacing
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildLayoutPosition(view)
        // Any LinearLayoutManager subclass, including GridLayoutManager, passes this cast; a null
        // or other manager falls through to the horizontal branch.
        val lm = parent.layoutManager as? LinearLayoutManager

        // Halving uses integer division, so an odd spacing such as 9 gives a 4 + 4 = 8 pixel gap.
        val divide = 2
        if (lm?.canScrollVertically() == true) {
            // 上
            if (position == 0 || position == 1) {
                outRect.top = top
            } else {
                outRect.top = 0
            }
            // 左右
            if (position % 2 == 0) {
                // Even positions are the left column and odd positions the right column.
                outRect.left = start
                outRect.right = horizontalSpacing / divide
            } else {
                outRect.left = horizontalSpacing / divide
                outRect.right = end
            }

            // 底部
            val totalNum: Int = Math.ceil(total / 2.toDouble()).toInt()
            // For total 5, totalNum is 3: position 4 gives (4 + 2) / 2 = 3 and gets the bottom
            // padding, while position 3 gives 2 and gets verticalSpacing.
            val nowNum: Int = (position + 2) / 2
            // If total is 0, every item gets verticalSpacing below it.
            if (total > 0 && nowNum == totalNum) {
                outRect.bottom = bottom
            } else {
                outRect.bottom = verticalSpacing
            }
        } else {
            outRect.top = top
            if (position == 0) {
                outRect.left = start
                outRect.right = horizontalSpacing / divide
            } else {
                // With total 0 or 1 this never matches, so only position 0 gets the end edge if it
                // is the only item.
                if (position == total - 1) {
                    outRect.left = horizontalSpacing / divide
                    outRect.right = end
                } else {
                    outRect.left = horizontalSpacing / divide
                    outRect.right = horizontalSpacing / divide
                }
            }
            // Every item in the horizontal row gets the same top and bottom padding.
            outRect.bottom = bottom
        }
    }
}
