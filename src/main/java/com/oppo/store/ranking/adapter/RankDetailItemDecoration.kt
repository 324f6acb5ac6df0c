/*
 * Adds horizontal spacing to product rows and shifts their vertical gaps, leaving the header row
 * and the footer row without offsets. Row bounds come from the adapter's itemCount, so position 0
 * and the last position are skipped.
 */
package com.oppo.store.ranking.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.util.DisplayUtil
import kotlin.jvm.JvmField

class RankDetailItemDecoration : RecyclerView.ItemDecoration() {

    companion object {
        @JvmField
        val ITEM_SPACING = DisplayUtil.dpToPx(12f)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view without a layout position yields a negative value, and a missing adapter makes
        // the upper bound -1, so neither case gets offsets.
        val position = parent.getChildLayoutPosition(view);
        // Only product rows get offsets; the first one overlaps the header
        if(position > 0 && position < (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.right = ITEM_SPACING;
            outRect.left = ITEM_SPACING
            // Position 1 gets a negative top of 56dp, and every later product row gets a 10dp gap
            // above it.
            outRect.top = if(position == 1) -DisplayUtil.dpToPx(56f) else DisplayUtil.dpToPx(10f)
        }
    }
}
