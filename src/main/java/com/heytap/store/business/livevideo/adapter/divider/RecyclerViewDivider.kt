package com.heytap.store.business.livevideo.adapter.divider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil

/**
 * Adds spacing around RecyclerView items. The first argument 0 selects horizontal, any other
 * value vertical. Horizontally [space] goes between items (none at both ends); vertically it goes
 * below every item, and with [needTop] the first item also gets [topDp] dp above it.
 */
class RecyclerViewDivider @JvmOverloads constructor(
    private val isHorizontal: Int,
    private val space: Int,
    private val needTop: Boolean,
    private val topDp: Int = 10
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = 0
        val position = parent.getChildLayoutPosition(view)
        if (isHorizontal == 0) {
            outRect.bottom = 0
            outRect.left = if (position == 0) 0 else space
            outRect.right = if (position == state.itemCount - 1) 0 else space
        } else {
            if (position == 0 && needTop) {
                outRect.top = DisplayUtil.dip2px(topDp.toFloat())
            }
            outRect.left = 0
            outRect.right = 0
            outRect.bottom = space
        }
    }
}
