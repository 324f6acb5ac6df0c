/*
 * Spaces the cells of a grid list by setting each item's offsets from its adapter position and the
 * span count. Spacing is converted from dp to pixels at construction. With includeEdge, the
 * spacing is split so the outer edges also get a full gap. Otherwise the reverse, skipFirstRow and
 * plain layouts split the gap only between columns and add top spacing to rows after the first. A
 * positive specialTopEdge overrides the row top in the skipFirstRow and plain layouts, and the
 * first-row top with includeEdge. In those two layouts, a non-zero topSpacing replaces spacing as
 * the row gap.
 */
package com.heytap.store.homemodule.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.platform.tools.ContextGetterUtils;

/**
 * @Description 网格间隔的tem方法
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private int topSpacing = 0;
    private boolean reverse;
    private boolean skipFirstRow;
    /**
     * Stored in pixels by setSpecialTopEdge; zero means unset, and any positive value takes
     * precedence over spacing and topSpacing.
     */
    private int specialTopEdge;

    public GridItemDecoration(int spanCount, float spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getContext(), spacing);
        this.includeEdge = includeEdge;
    }

    public GridItemDecoration(int spanCount, float spacing, boolean includeEdge, float topSpacing) {
        this.spanCount = spanCount;
        this.topSpacing = DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getContext(), topSpacing);
        this.spacing = DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getContext(), spacing);
        this.includeEdge = includeEdge;
    }

    public GridItemDecoration(int spanCount, float spacing, boolean reverse, boolean includeEdge) {
        this.reverse = reverse;
        this.spanCount = spanCount;
        this.spacing = DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getContext(), spacing);
        this.includeEdge = includeEdge;
    }

    public GridItemDecoration(int spanCount, float spacing, boolean reverse, boolean includeEdge, boolean skipFirstRow) {
        this.reverse = reverse;
        this.spanCount = spanCount;
        this.spacing = DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getContext(), spacing);
        this.includeEdge = includeEdge;
        this.skipFirstRow = skipFirstRow;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes each item takes one span; column is the item's index within its row.
        int column = position % spanCount;
        if (includeEdge) {
            // Example: spacing 30 px and 3 columns give left 30, 20, 10 and right 10, 20, 30, so
            // both outer edges and each inner gap come to 30 px.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top offset, and every row gets bottom spacing, so rows are
            // separated by spacing once.
            if (position < spanCount) {
                outRect.top = specialTopEdge > 0 ? specialTopEdge : spacing;
            }
            outRect.bottom = spacing;
        } else {
            if (reverse) {
                // With 3 columns and 30 px, columns 0, 1, 2 get left 20, 10, 0 and right 0, 10,
                // 20; if column 0 is drawn at the right edge, each gap is 30 px and the outer
                // edges get none.
                outRect.right = column * spacing / spanCount;
                outRect.left = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            } else {
                if (skipFirstRow) {
                    // The first item gets no offsets; later items count columns from position 1,
                    // so position 1 starts a row.
                    if (position == 0) {
                        return;
                    }
                    column = (position - 1) % spanCount;
                    outRect.right = column * spacing / spanCount;
                    outRect.left = spacing - (column + 1) * spacing / spanCount;
                    // The test is strictly greater because rows start at position 1; with 2
                    // columns, positions 1 and 2 form the first row and get no top.
                    if (position > spanCount) {
                        if (topSpacing == 0) {
                            outRect.top = specialTopEdge > 0 ? specialTopEdge : spacing;
                        } else {
                            outRect.top = specialTopEdge > 0 ? specialTopEdge : topSpacing;
                        }
                    }
                } else {
                    // With 3 columns and 30 px, left is 0, 10, 20 and right is 20, 10, 0, which
                    // gives 30 px between columns and none at the outer edges.
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                    if (position >= spanCount) {
                        // A topSpacing of 0 means it was not given, so rows fall back to spacing.
                        if (topSpacing == 0) {
                            outRect.top = specialTopEdge > 0 ? specialTopEdge : spacing;
                        } else {
                            outRect.top = specialTopEdge > 0 ? specialTopEdge : topSpacing;
                        }
                    }
                }
            }
        }
    }

    public void setSpecialTopEdge(int specialTopEdge) {
        // Takes a dp value and stores pixels; offsets computed after this call use it.
        this.specialTopEdge = DisplayUtil.dip2px(ContextGetterUtils.INSTANCE.getContext(), specialTopEdge);
    }
}
