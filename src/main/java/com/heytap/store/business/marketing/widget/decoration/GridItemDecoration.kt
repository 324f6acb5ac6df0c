/*
 * Computes the spacing around each cell of a grid RecyclerView from the item's adapter position
 * and its column, which is the position modulo spanCount. getItemOffsets picks one of four layouts
 * by flag priority: includeEdge first, then ugLanguage (left and right mirrored), then hasHeader
 * (position 0 gets no offsets), then plain inner spacing. The constructors convert dp to px once.
 * setSpecialTopEdge can be called afterwards to override the top gap in every branch except the
 * mirrored one.
 */
package com.heytap.store.business.marketing.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.SizeUtils

class GridItemDecoration : RecyclerView.ItemDecoration {
    /**
     * 每项的间距，单位px
     */
    private var spacingPx = 0
    /**
     * Must be nonzero, because every column calculation divides by it.
     */
    private var spanCount = 0
    private var topSpacingPx = 0
    private var ugLanguage = false
    private var hasHeader = false
    /**
     * Top gap in px. A value of zero or less means no override.
     */
    private var specialTopEdge = 0
    private val includeEdge: Boolean

    constructor(spanCount: Int, spacing: Float, isUgLanguage: Boolean, includeEdge: Boolean) {
        this.ugLanguage = isUgLanguage
        this.spanCount = spanCount
        spacingPx = SizeUtils.dp2px(spacing)
        this.includeEdge = includeEdge
    }

    constructor(
        spanCount: Int,
        spacing: Float,
        isUgLanguage: Boolean,
        includeEdge: Boolean,
        isHasHeader: Boolean
    ) {
        ugLanguage = isUgLanguage
        this.spanCount = spanCount
        spacingPx = SizeUtils.dp2px(spacing)
        this.includeEdge = includeEdge
        hasHeader = isHasHeader
    }

    /**
     * This is the only constructor that sets a separate top gap, and here ugLanguage and hasHeader
     * stay false.
     */
    constructor(spanCount: Int, spacing: Float, includeEdge: Boolean, topSpacing: Float) {
        this.spanCount = spanCount
        topSpacingPx = SizeUtils.dp2px(topSpacing)
        spacingPx = SizeUtils.dp2px(spacing)
        this.includeEdge = includeEdge
    }

    constructor(spanCount: Int, spacing: Float, includeEdge: Boolean) {
        this.spanCount = spanCount
        spacingPx = SizeUtils.dp2px(spacing)
        this.includeEdge = includeEdge
    }

    fun setSpecialTopEdge(specialTopEdge: Int) {
        this.specialTopEdge = SizeUtils.intDp2px(specialTopEdge)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        // The offsets below use integer arithmetic evaluated left to right, so (column *
        // spacingPx) / spanCount truncates.
        val column = position % spanCount // item column

        // With spanCount 3 and spacingPx 30, the columns get left/right offsets of 30/10, 20/20
        // and 10/30, so every inner gap and both outer edges are 30px.
        if (includeEdge) {
            outRect.left =
                spacingPx - column * spacingPx / spanCount
            outRect.right =
                (column + 1) * spacingPx / spanCount
            if (position < spanCount) { // top edge
                outRect.top = if (specialTopEdge > 0) specialTopEdge else spacingPx
            }
            outRect.bottom = spacingPx // item bottom
        } else if (ugLanguage) {
            // This mirrors the plain branch: with spanCount 3 and spacingPx 30, column 0 gets
            // right 0 and left 20, so the first column sits flush against the right edge.
            outRect.right = column * spacingPx / spanCount
            outRect.left = spacingPx - (column + 1) * spacingPx / spanCount
            if (position >= spanCount) {
                outRect.top = spacingPx // item top
            }
        } else if (hasHeader) {
            // Position 0 is treated as the header and gets no offsets, while the other columns are
            // still taken from the raw position.
            if (position != 0) {
                outRect.right = column * spacingPx / spanCount
                outRect.left = spacingPx - (column + 1) * spacingPx / spanCount
                if (position > spanCount) { // item top
                    // topSpacingPx stays zero unless the topSpacing constructor was used, so in
                    // that case spacingPx is the fallback.
                    outRect.top = if (topSpacingPx == 0) {
                        if (specialTopEdge > 0) specialTopEdge else spacingPx
                    } else {
                        if (specialTopEdge > 0) specialTopEdge else topSpacingPx
                    }
                }
            }
        } else {
            // With spanCount 3 and spacingPx 30, the columns get 0/20, 10/10 and 20/0, so the
            // outer edges stay flush and each inner gap is 30px.
            outRect.left = column * spacingPx / spanCount
            outRect.right = spacingPx - (column + 1) * spacingPx / spanCount
            if (position >= spanCount) { // item top
                outRect.top = if (topSpacingPx == 0) {
                    if (specialTopEdge > 0) specialTopEdge else spacingPx
                } else {
                    if (specialTopEdge > 0) specialTopEdge else topSpacingPx
                }
            }
        }
    }
}
