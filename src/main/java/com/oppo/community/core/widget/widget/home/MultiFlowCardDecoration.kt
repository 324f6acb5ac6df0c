/*
 * Sets the spacing around each card in a grid of spanCount columns, based on each item's adapter
 * layout position. Every card gets cardSpacing on the left, right and bottom. Cards in the first
 * row get topSpacing on top, and all other cards get cardSpacing there.
 */
package com.oppo.community.core.widget.widget.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.SizeUtils

/**
 * 瀑布流itemDecoration
 */
class MultiFlowCardDecoration(
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {
    private val cardSpacing by lazy { SizeUtils.dpSizeToPxSize(2f) }
    /**
     * This is a public var that is read on every offset pass, so a new value applies from the next
     * layout.
     */
    var topSpacing = SizeUtils.dpSizeToPxSize(8f)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val viewHolder = parent.getChildViewHolder(view)
        val position = viewHolder.layoutPosition
        val lastSpanIndex = spanCount - 1
        // For example, with spanCount 2, position 5 gives spanIndex 1, which is the right column.
        // This assumes items fill the columns strictly in position order.
        val spanIndex = position % spanCount
        // Only the first row passes this check. With spanCount 2, positions 0 and 1 get topSpacing
        // and position 2 gets cardSpacing.
        val topSpan = if (position < lastSpanIndex + 1) {
            topSpacing
        } else {
            cardSpacing
        }
        when (spanIndex) {
            //左
            0 -> {
                outRect.set(cardSpacing, topSpan, cardSpacing, cardSpacing)
            }
            //右
            lastSpanIndex -> {
                outRect.set(cardSpacing, topSpan, cardSpacing, cardSpacing)
            }
            else -> {
                outRect.set(cardSpacing, topSpan, cardSpacing, cardSpacing)
            }
        }
    }

}
