package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil

/**
 * Spacing of the one-goods-a-row horizontal list (HorOneInRowGoodsViewHolder on phones): 16dp
 * before the first card and after the last one, 8dp between two cards.
 */
class HorSingleProductDecoration : RecyclerView.ItemDecoration() {

    private val edge = DisplayUtil.dip2px(16f)
    private val space = DisplayUtil.dip2px(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) edge else space
        outRect.right = if (position == count - 1) edge else 0
    }
}
