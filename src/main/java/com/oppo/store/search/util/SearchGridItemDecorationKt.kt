/*
 * Spaces the items of a staggered grid: every item gets the bottom gap as raw pixels, and each
 * item other than adapter position 0 gets a middle gap, given in dp, on its right side in even
 * span indexes and no side gaps in odd ones.
 */
package com.oppo.store.search.util

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.oppo.store.util.DisplayUtil

// All offsets are taken from the constructor
class SearchGridItemDecorationKt(
    leftRightOffsets: Int,
    bottomOffsets: Int,
    private var middleOffsets: Int
) : RecyclerView.ItemDecoration() {
    private var leftRightOffsets = leftRightOffsets
    private var bottomOffsets = bottomOffsets

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layout = parent.layoutManager
        // Under any other layout manager the rect stays as the base call left it, with all sides
        // zero.
        if (layout is StaggeredGridLayoutManager) {
            val layoutParams = view
                    .layoutParams as StaggeredGridLayoutManager.LayoutParams
            // Bottom gap taken from the constructor argument.
            outRect.bottom = bottomOffsets

            // Items in an even span get the middle gap on their right side
            if (parent.getChildAdapterPosition(view) != 0) {
                // Example with two spans and middleOffsets 8: an item in span 0 gets right =
                // dp2px(8) and one in span 1 gets 0, so exactly one 8 dp gap separates the two
                // columns.
                if (layoutParams.spanIndex % 2 == 0){
                    outRect.left = 0
                    outRect.right = DisplayUtil.dp2px(middleOffsets)
                }else {
                    outRect.left = 0
                    outRect.right = 0
                }

            }

            Log.d("GridItemDecoration", "mMiddleOffsets  : $middleOffsets")
            Log.d("GridItemDecoration", "Offsets left : " + outRect.left)
            Log.d("GridItemDecoration", "Offsets right : " + outRect.right)
            Log.d("GridItemDecoration", "-----------------")
        }
    }
}
