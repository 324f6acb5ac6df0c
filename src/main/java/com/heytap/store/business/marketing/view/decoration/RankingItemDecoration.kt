package com.heytap.store.business.marketing.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.SizeUtils

/**
 * Gap of [spaceDp] dp between the cells of a grid row (none before the first or after the last cell).
 */
class RankingItemDecoration(private val spaceDp: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        val space = SizeUtils.dp2px(spaceDp.toFloat())
        // Each cell gives up the same width: the first its right, the last its left part of the gap.
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
    }
}
