package com.heytap.store.product.productdetail.dialog

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of the retention dialog's grids (offers and recommended goods): [spaceDp] between the
 * columns of a row and between rows, none on the outer edges. Works on the span count of the
 * list's GridLayoutManager; any other layout manager gets only the row gap.
 */
class PreferentialInfoDecoration(private val spaceDp: Float = 8f) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val space = (spaceDp * Resources.getSystem().displayMetrics.density).toInt()
        val manager = parent.layoutManager
        val spanCount = if (manager is GridLayoutManager) manager.spanCount else 1
        val column = position % spanCount
        // Each column gives up the same width, so the items keep equal widths.
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        if (position >= spanCount) outRect.top = space
    }
}
