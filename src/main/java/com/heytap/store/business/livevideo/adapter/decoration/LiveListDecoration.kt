package com.heytap.store.business.livevideo.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of the live list: [topSpace] above and [bottomSpace] below every item.
 */
class LiveListDecoration(private val topSpace: Int, private val bottomSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = topSpace
        outRect.bottom = bottomSpace
    }
}
