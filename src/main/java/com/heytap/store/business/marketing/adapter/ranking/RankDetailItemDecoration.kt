package com.heytap.store.business.marketing.adapter.ranking

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.SizeUtils

/**
 * Spaces the product rows of the ranking detail list; the head and the footer get no offsets.
 */
class RankDetailItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // -1 for views without a layout position; the position > 0 check excludes those.
        val position = parent.getChildLayoutPosition(view)
        if (position > 0 && position < (parent.adapter?.itemCount ?: 0) - 1) {
            val spacing = SizeUtils.dp2px(12f)
            outRect.left = spacing
            outRect.right = spacing
            // The first product row is pulled up 56dp into the head; later rows are 10dp apart.
            outRect.top = if (position == 1) -SizeUtils.dp2px(56f) else SizeUtils.dp2px(10f)
        }
    }
}
