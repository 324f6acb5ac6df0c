/*
 * Adds vertical spacing around RecyclerView items, converting the configured dp values to pixels
 * through DisplayUtil each time offsets are measured. With border set, only the last adapter item
 * receives the top and bottom offsets; otherwise every item does. Each of the two offsets is
 * applied only when its matching show flag is true, and nothing is added while the RecyclerView
 * has no adapter.
 */
package com.oppo.store.category

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.util.DisplayUtil

class ShopDecoration : RecyclerView.ItemDecoration {
    private var topSpace = 0f
    private var bottomSpace = 0f
    private var showTop = false
    private var showBottom = false
    private var border = false

    constructor(
        topSpace: Float,
        bottomSpace: Float,
        showTop: Boolean,
        showBottom: Boolean,
        border: Boolean
    ) {
        this.topSpace = topSpace
        this.bottomSpace = bottomSpace
        this.showTop = showTop
        this.showBottom = showBottom
        this.border = border
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        var position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter != null) {
            if (border) {
                // Shifting to a one-based position identifies the last item; with 5 items, the
                // last position 4 becomes 5, which equals itemCount.
                position = position + 1
                if (adapter.itemCount == position) {
                    if (showTop) {
                        outRect.top = DisplayUtil.dip2px(
                            parent.context,
                            topSpace
                        )
                    }
                    if (showBottom) {
                        outRect.bottom =
                            DisplayUtil.dip2px(
                                parent.context,
                                bottomSpace
                            )
                    }
                }
            } else {
                // Without border, every item gets the same offsets, so adjacent items are
                // separated by the bottom space plus the top space.
                if (showTop) {
                    outRect.top = DisplayUtil.dip2px(
                        parent.context,
                        topSpace
                    )
                }
                if (showBottom) {
                    outRect.bottom =
                        DisplayUtil.dip2px(
                            parent.context,
                            bottomSpace
                        )
                }
            }
        }
    }
}
