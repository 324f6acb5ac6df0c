/*
 * Gives photo grid cells a gap of 2.67 dp converted to pixels, placed on the right and bottom
 * edges of each cell. It reads the span count from a GridLayoutManager or
 * StaggeredGridLayoutManager, then decides per position whether the cell is in the last row or
 * last column and drops the matching edge. With any other layout manager both checks return false,
 * so every cell gets both edges.
 */
package com.nearme.wallet.photo.albumselect;

import android.content.Context;
import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.megvii.idcardlib.util.DisplayUtils;

public class PhotoListDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public PhotoListDecoration(Context context) {
        space = DisplayUtils.dip2px(context, 2.67f);
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        boolean isLastColumn;
        boolean isLastRaw;
        int spanCount = getSpanCount(parent);
        // The count comes from the adapter, so an adapter must be attached; both tests work on
        // adapter positions, not on visible children.
        int c = parent.getAdapter().getItemCount();
        // The last-row test wins: a cell in both the last row and last column gets only right
        // space. With 10 items in 4 spans, position 9 gets right only, position 3 bottom only,
        // position 0 both.
        isLastRaw = isLastRaw(parent, position, spanCount, c);
        if (isLastRaw) {
            outRect.set(0, 0, space, 0);
        } else {
            isLastColumn = isLastColumn(parent, position, spanCount, c);
            if (isLastColumn) {
                outRect.set(0, 0, 0, space);
            } else {
                outRect.set(0, 0, space, space);
            }
        }

    }


    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // Rounds the count down to whole spans; with 10 items and 4 spans the cut is 8, so
                // positions 8 and 9 count as the last column.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }

    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 10 items with 4 spans gives 10 - 2 = 8, so positions 8 and 9 form the last row. With
            // 8 items the cut is 4, so positions 4 to 7 form it.
            childCount = childCount - ((childCount - 1) % spanCount + 1);
            if (pos >= childCount)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - ((childCount - 1) % spanCount + 1);
                if (pos >= childCount)
                    return true;
            } else {
                // In a horizontal staggered layout every spanCount-th position counts as the last
                // row; with 3 spans, positions 2, 5 and 8.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

}
