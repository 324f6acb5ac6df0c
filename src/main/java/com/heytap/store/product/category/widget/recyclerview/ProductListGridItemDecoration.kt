package com.heytap.store.product.category.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.SizeUtils

/**
 * Gaps of a two-column product grid: 3dp on each side of a card (a 6dp gutter, the list itself
 * is padded 9dp) and 6dp above every row but the first. Items spanning the full row (the footer)
 * get no side gaps.
 */
class ProductListGridItemDecoration : RecyclerView.ItemDecoration() {

    private val half = SizeUtils.dp2px(3f)
    private val rowSpace = SizeUtils.dp2px(6f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val manager = parent.layoutManager as? GridLayoutManager
        val spanCount = manager?.spanCount ?: 1
        val spanSize = manager?.spanSizeLookup?.getSpanSize(position.coerceAtLeast(0)) ?: 1
        val side = if (spanSize >= spanCount) 0 else half
        outRect.set(side, if (position >= spanCount) rowSpace else 0, side, 0)
    }
}
