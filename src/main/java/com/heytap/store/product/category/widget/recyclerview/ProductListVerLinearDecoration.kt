package com.heytap.store.product.category.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.SizeUtils

/**
 * Gap between the cards of a one-column product list: every item but the first gets 8dp above it.
 */
class ProductListVerLinearDecoration : RecyclerView.ItemDecoration() {

    private val space = SizeUtils.dp2px(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (position > 0) space else 0, 0, 0)
    }
}
