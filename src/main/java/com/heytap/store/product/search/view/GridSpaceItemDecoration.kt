/*
 * Computes item offsets for a grid RecyclerView so that the outer margins (start, end, top,
 * bottom) and the inner gaps (horizontalSpacing, verticalSpacing) come out as configured, while
 * every column and every row gets the same total inset. getItemOffsets reads the span index, span
 * size and row index from the GridLayoutManager's span lookup. It divides the total inset evenly
 * among columns and rows, then derives each side through the progression helpers. Left and right
 * are swapped for a right-to-left default locale.
 */
package com.heytap.store.product.search.view

import android.graphics.Rect
import android.view.View
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class GridSpaceItemDecoration(
    private val start: Int = 0,
    private val end: Int = 0,
    private val top: Int = 0,
    private val bottom: Int = 0,
    private val horizontalSpacing: Int = 0,
    private val verticalSpacing: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val manager = parent.layoutManager
        // With any other layout manager, offsets stay as the superclass set them.
        val layoutManager = if (manager is GridLayoutManager) manager else return
        val adapter = parent.adapter ?: return

        val dataCount = adapter.itemCount
        val spanCount = layoutManager.spanCount
        val viewPosition = parent.getChildLayoutPosition(view)
        val spanSizeLookup = layoutManager.spanSizeLookup
        val spanSize = spanSizeLookup.getSpanSize(viewPosition)
        val spanIndex = spanSizeLookup.getSpanIndex(viewPosition, spanCount)
        val spanGroupIndex = spanSizeLookup.getSpanGroupIndex(viewPosition, spanCount)

        val layoutDirection =
            TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
        val isLayoutRTL = layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL

        // The row count is the last item's row index plus one; the top and bottom margins and the
        // inner gaps are spread across these rows.
        val innerItemSpaceGroupCount = spanSizeLookup.getSpanGroupIndex(dataCount - 1, spanCount) + 1
        val verticalTotal = top + bottom
        val verticalSpaceTotal = verticalSpacing * (innerItemSpaceGroupCount - 1)
        val verticalSizeAvg = (verticalTotal + verticalSpaceTotal) / innerItemSpaceGroupCount

        val horizontalTotal = start + end
        val horizontalSpaceTotal = horizontalSpacing * (spanCount - 1)
        // Example: 3 columns, start = end = 10, spacing 8 gives (20 + 16) / 3 = 12 per column, so
        // integer division can drop a remainder.
        val horizontalSizeAvg = (horizontalTotal + horizontalSpaceTotal) / spanCount

        val leftOfStartItem = startOffset(spanIndex, horizontalSizeAvg)
        // The argument counts the columns to the right of the item's last span, so an item
        // spanning several columns is measured from its far edge.
        val rightOfEndItem = endOffset(spanCount - 1 - (spanIndex + spanSize - 1), horizontalSizeAvg)

        val topOfFirstRow = topOffset(spanGroupIndex, verticalSizeAvg)
        val bottomOfLastRow = bottomOffset(innerItemSpaceGroupCount - 1 - spanGroupIndex, verticalSizeAvg)

        // In RTL the start-side inset belongs on the right, so the two values trade places.
        val realLeft = if (isLayoutRTL) rightOfEndItem else leftOfStartItem
        val realRight = if (isLayoutRTL) leftOfStartItem else rightOfEndItem

        outRect.set(realLeft, topOfFirstRow, realRight, bottomOfLastRow)
    }

    private fun startOffset(spanIndex: Int, horizontalSizeAvg: Int) =
        progressiveOffset(start, spanIndex, horizontalSpacing - horizontalSizeAvg)

    private fun endOffset(columnMinusOne2Right: Int, horizontalSizeAvg: Int) =
        progressiveOffset(end, columnMinusOne2Right, horizontalSpacing - horizontalSizeAvg)

    private fun topOffset(spanGroupIndex: Int, verticalSizeAvg: Int) =
        progressiveOffset(top, spanGroupIndex, verticalSpacing - verticalSizeAvg)

    private fun bottomOffset(lastGroupMinusOne2Bottom: Int, verticalSizeAvg: Int) =
        progressiveOffset(bottom, lastGroupMinusOne2Bottom, verticalSpacing - verticalSizeAvg)

    // n-th term of an arithmetic progression
    private fun progressiveOffset(initialValue: Int, nMinusOne: Int, commonDifference: Int) =
        initialValue + nMinusOne * commonDifference
}
