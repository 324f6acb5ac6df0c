/*
 * Sets item spacing for a RecyclerView grid by filling each item's offsets from its adapter
 * position and column. The constructor chosen fixes the column count, the spacing and which layout
 * mode applies, converting dp values to pixels once. setSpecialTopEdge can later override the top
 * gap. getItemOffsets checks includeEdge first, then reversed, then skipFirstItem, so only the
 * first enabled mode takes effect.
 */
package com.oppo.community.feature.post.upload.edit;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.platform.tools.SizeUtils;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private boolean reversed;
    private boolean skipFirstItem;
    private int rowTopSpacing = 0;
    /**
     * Top gap in pixels; when positive, it replaces the normal top spacing in the branches that
     * read it.
     */
    private int specialTopEdge;

    private final int spacing;
    private final boolean includeEdge;
    private final int spanCount;

    /**
     * @param span         列数
     * @param spacing      间距
     * @param includeEdge  是否包括边界
     */
    public GridItemDecoration(int span, float spacing, boolean reverse, boolean includeEdge) {
        this.reversed = reverse;
        spanCount = span;
        this.spacing = SizeUtils.INSTANCE.dpToPx(spacing);
        this.includeEdge = includeEdge;
    }

    /**
     * @param span          列数
     * @param spacing       间距
     * @param includeEdge   是否包括边界
     * @param skipFirstItem 是否跳过第一个
     */
    public GridItemDecoration(int span, float spacing, boolean reverse,
                              boolean includeEdge, boolean skipFirstItem) {
        this.reversed = reverse;
        spanCount = span;
        this.spacing = SizeUtils.INSTANCE.dpToPx(spacing);
        this.includeEdge = includeEdge;
        this.skipFirstItem = skipFirstItem;
    }

    /**
     * @param span          列数
     * @param spacing       间距
     * @param includeEdge   是否包括边界
     * @param rowTopSpacing 行间距
     */
    public GridItemDecoration(int span, float spacing, boolean includeEdge, float rowTopSpacing) {
        spanCount = span;
        this.rowTopSpacing = SizeUtils.INSTANCE.dpToPx(rowTopSpacing);
        this.spacing = SizeUtils.INSTANCE.dpToPx(spacing);
        this.includeEdge = includeEdge;
    }

    public GridItemDecoration(int span, float spacing, boolean includeEdge) {
        spanCount = span;
        this.spacing = SizeUtils.INSTANCE.dpToPx(spacing);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // Splits spacing so outer edges get a full gap and neighbours share one. With span 3
            // and spacing 30, left/right per column is 30/10, 20/20 and 10/30, so every gap is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                // Only the first row gets a top offset; later rows are separated by the bottom
                // offset of the row above.
                outRect.top = specialTopEdge > 0 ? specialTopEdge : spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else if (reversed){
            // Same per-column values as the default mode with left and right swapped. With span 3
            // and spacing 30, column 0 gets right 0 and left 20.
            outRect.right = column * spacing / spanCount;
            outRect.left = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        } else if (skipFirstItem) {
            // The first item gets no offsets, but columns are still counted from position 0, so it
            // occupies column 0. Top spacing starts at position spanCount + 1, one later than in
            // the other modes.
            if (position != 0) {
                outRect.right = column * spacing / spanCount;
                outRect.left = spacing - (column + 1) * spacing / spanCount;
                if (position > spanCount) { // item top
                    if (rowTopSpacing == 0) {
                        outRect.top = specialTopEdge > 0 ? specialTopEdge : spacing;
                    } else {
                        outRect.top = specialTopEdge > 0 ? specialTopEdge : rowTopSpacing;
                    }
                }
            }
        } else {
            // Inner gaps only: span 3 with spacing 30 gives left/right 0/20, 10/10 and 20/0,
            // leaving the outer edges flush.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                if (rowTopSpacing == 0) {
                    outRect.top = specialTopEdge > 0 ? specialTopEdge : spacing; // item top
                } else {
                    // Here rowTopSpacing takes precedence over specialTopEdge, unlike the
                    // skipFirstItem branch.
                    outRect.top = rowTopSpacing; // item top
                }
            }
        }
    }

    /**
     * 设置 行 顶部 间距
     */
    public void setSpecialTopEdge(int topEdge) {
        // Takes a dp value and stores it in pixels.
        specialTopEdge = SizeUtils.INSTANCE.dpToPx(topEdge);
    }
}
