package com.heytap.store.business.personal.own.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.SizeUtils

/**
 * Spacing of the logistics node list: every node but the last gets a gap below it, so the
 * dotted lines of the nodes run on into the next one.
 */
class LogisticsItemDecoration(private val spacePx: Int = SizeUtils.dp2px(8f)) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.set(0, 0, 0, if (position in 0 until count - 1) spacePx else 0)
    }
}
