/*
 * Computes per-item offsets for a card list in a RecyclerView, in either one column or several.
 * The first row gets a larger top gap and every other row gets a small uniform gap. The column
 * comes from the staggered grid's span index when the item has those layout params; otherwise it
 * falls back to the layout position modulo spanCount.
 */
package com.heytap.store.product_support.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.platform.tools.SizeUtils

class TwoCardFlowDecoration @JvmOverloads constructor(
    private val spanCount: Int = 2,
) : RecyclerView.ItemDecoration() {

    /**
     * Top gap for the first row; it is mutable and read on every offset pass, so a new value
     * applies at the next layout.
     */
    var topSpacing: Int = SizeUtils.dp2px(10f)

    private val cardSpacing by lazy { SizeUtils.dp2px(2f) }
    private val oneCardPadding by lazy { SizeUtils.dp2px(10f) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutPosition = parent.getChildViewHolder(view).layoutPosition
        // With one column, only position 0 gets topSpacing and every later card is pushed down by
        // oneCardPadding, with cardSpacing on both sides.
        if (spanCount == 1) {
            if (layoutPosition == 0) {
                outRect.top = topSpacing
            } else {
                outRect.top = oneCardPadding
            }
            outRect.left = cardSpacing
            outRect.right = cardSpacing
        } else {
            val lastLine = spanCount - 1
            // In a staggered grid, spanIndex is the column the item was actually placed in, which
            // can differ from position % spanCount once card heights vary.
            val columnPosition = if (view.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
            } else {
                layoutPosition % spanCount
            }

            // Positions 0 to spanCount-1 form the first row; for example, with spanCount 2,
            // positions 0 and 1 get topSpacing and position 2 gets cardSpacing.
            val topOffset = if (layoutPosition < lastLine + 1) {
                topSpacing
            } else {
                cardSpacing
            }
            // Every column case puts cardSpacing on the left, right and bottom, so two
            // neighbouring cards end up twice cardSpacing apart.
            when (columnPosition) {
                0 -> outRect.set(cardSpacing, topOffset, cardSpacing, cardSpacing)
                lastLine -> outRect.set(cardSpacing, topOffset, cardSpacing, cardSpacing)
                else -> outRect.set(cardSpacing, topOffset, cardSpacing, cardSpacing)
            }
        }
    }
}
