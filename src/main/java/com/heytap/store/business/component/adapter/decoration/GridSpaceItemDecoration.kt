/*
 * Spreads a grid's outer padding and inter-item spacing so that every cell gets the same total
 * inset and neighbouring cells share one spacing gap. For each item it finds the span column and
 * row group, then works out an even per-cell share of padding and spacing along each axis. It then
 * walks an arithmetic series from the outer edge inward. The series starts at the edge padding and
 * changes by spacing minus that share at each step. Only GridLayoutManager is handled; left and
 * right swap under an RTL default locale.
 */
package com.heytap.store.business.component.adapter.decoration

import android.graphics.Rect
import android.view.View
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class GridSpaceItemDecoration : RecyclerView.ItemDecoration {

    private val start: Int
    private val end: Int
    private val top: Int
    private val bottom: Int
    private val horizontalSpacing: Int
    private val verticalSpacing: Int

    constructor(
        start: Int = 0,
        end: Int = 0,
        top: Int = 0,
        bottom: Int = 0,
        horizontalSpacing: Int = 0,
        verticalSpacing: Int = 0
    ) {
        this.start = start
        this.end = end
        this.top = top
        this.bottom = bottom
        this.horizontalSpacing = horizontalSpacing
        this.verticalSpacing = verticalSpacing
    }

    /**
     * The row group counts down from the top edge, and the remaining groups count up from the
     * bottom edge.
     */
    private fun calcTopOffset(
        currentIndex: Int,
        averageVerticalSize: Int
    ): Int {
        return calcArithmeticTerm(
            initialValue = top,
            endIndex = currentIndex,
            commonDifference = verticalSpacing - averageVerticalSize
        )
    }

    private fun calcBottomOffset(
        currentIndex: Int,
        averageVerticalSize: Int
    ): Int {
        return calcArithmeticTerm(
            initialValue = bottom,
            endIndex = currentIndex,
            commonDifference = verticalSpacing - averageVerticalSize
        )
    }

    private fun calcStartOffset(
        currentIndex: Int,
        averageHorizontalSize: Int
    ): Int {
        return calcArithmeticTerm(
            initialValue = start,
            endIndex = currentIndex,
            commonDifference = horizontalSpacing - averageHorizontalSize
        )
    }

    private fun calcEndOffset(
        currentIndex: Int,
        averageHorizontalSize: Int
    ): Int {
        return calcArithmeticTerm(
            initialValue = end,
            endIndex = currentIndex,
            commonDifference = horizontalSpacing - averageHorizontalSize
        )
    }

    /**
     * Gives the value of term endIndex in a series that starts at initialValue and changes by
     * commonDifference at each step.
     */
    private fun calcArithmeticTerm(initialValue: Int, endIndex: Int, commonDifference: Int): Int {
        return initialValue + endIndex * commonDifference
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base implementation zeroes outRect, so any early return below leaves no offsets.
        super.getItemOffsets(outRect, view, parent, state)

        val lm = when (parent.layoutManager) {
            is GridLayoutManager -> parent.layoutManager as GridLayoutManager
            else -> return
        }

        val itemCount = parent.adapter?.itemCount ?: return

        val spanCount = lm.spanCount
        val position = parent.getChildLayoutPosition(view)
        val spanSize = lm.spanSizeLookup.getSpanSize(position)
        // The index is the first span column the item occupies; spanSize is how many columns it
        // covers.
        val spanIndex = lm.spanSizeLookup.getSpanIndex(position, spanCount)
        val spanGroupIndex = lm.spanSizeLookup.getSpanGroupIndex(position, spanCount)

        // The direction comes from the default locale, not from the RecyclerView's own layout
        // direction.
        val isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL

        // The row count is the group index of the last item plus one, which is correct even when
        // span sizes vary.
        val totalSpanGroup = lm.spanSizeLookup.getSpanGroupIndex(itemCount - 1, spanCount) + 1

        val averageVerticalSize = (top + bottom + verticalSpacing * (totalSpanGroup - 1)) / totalSpanGroup
        // Example: 3 spans, start = end = 12, spacing 6 gives (12 + 12 + 12) / 3 = 12 per cell, so
        // each column step adds 6 - 12 = -6.
        val averageHorizontalSize = (start + end + horizontalSpacing * (spanCount - 1)) / spanCount

        val startOffset = calcStartOffset(spanIndex, averageHorizontalSize)
        // The index counts the columns left after the item's last span. In the example, column 0
        // gets start 12 and end 12 - 2*6 = 0. Column 1 gets 6 and 6, and column 2 gets 0 and 12,
        // so each gap is 6.
        val endOffset = calcEndOffset(spanCount - 1 - (spanIndex + spanSize - 1), averageHorizontalSize)
        val topOffset = calcTopOffset(spanGroupIndex, averageVerticalSize)
        // Integer division in the averages can shift a cell's total by a pixel when the sums don't
        // divide evenly.
        val bottomOffset = calcBottomOffset(totalSpanGroup - 1 - spanGroupIndex, averageVerticalSize)

        val (left, right) = if (isRtl) {
            Pair(endOffset, startOffset)
        } else {
            Pair(startOffset, endOffset)
        }

        outRect.set(left, topOffset, right, bottomOffset)
    }
}
