/*
 * Adds gaps between cells of a photo grid in a RecyclerView. For each item, getItemOffsets gets
 * the span count from the layout manager, asks isLastRow and isEndColumn where the item sits, and
 * sets right and bottom offsets of 2.67 dp, leaving left and top at zero. Grid and staggered-grid
 * managers are handled; with any other manager the span count is -1 and both checks return false,
 * so every item gets both gaps.
 */
package com.jalrovik.tzhliving.photo.photo.albumselect;

import android.content.Context;
import android.graphics.Rect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalrovik.tzhliving.util.DisplayUtils;

public class PhotoListDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public PhotoListDecoration(Context context) {
        this.spacing = DisplayUtils.dpToPx(context, 2.67f);
    }

    private int resolveSpanCount(RecyclerView parent){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager glm = (GridLayoutManager)layoutManager;
            return glm.getSpanCount();
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager)layoutManager;
            return sglm.getSpanCount();
        }
        return -1;
    }

    private boolean isEndColumn(RecyclerView parent, int position, int spanCount, int totalCount){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            // Positions fill rows left to right, so with spanCount 3 positions 2, 5 and 8 end
            // their rows.
            return (position + 1) % spanCount == 0;
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager)layoutManager;
            //垂直
            if(sglm.getOrientation() == StaggeredGridLayoutManager.VERTICAL){
                return (position + 1) % spanCount == 0;
            }else{
                // Horizontal staggered grid: true past the last full multiple of spanCount, e.g.
                // 10 items in 3 spans gives 10 - 1 = 9, so only position 9.
                return position >= totalCount - (totalCount % spanCount);
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int position, int spanCount, int totalCount){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            // (totalCount - 1) % spanCount + 1 is the size of the final row, 1 to spanCount: for
            // 10 items in 3 spans the last row is position 9 alone, and for 9 items it is
            // positions 6 to 8.
            return position >= totalCount - ((totalCount - 1) % spanCount + 1);
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager)layoutManager;
            //垂直
            if(sglm.getOrientation() == StaggeredGridLayoutManager.VERTICAL){
                return position >= totalCount - ((totalCount - 1) % spanCount + 1);
            }else{
                return (position + 1) % spanCount == 0;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = resolveSpanCount(parent);
        // Needs an adapter attached to the RecyclerView by the time offsets are requested.
        int itemCount = parent.getAdapter().getItemCount();
        // The last row is checked first, so a last-row item gets only a right gap even at the row
        // end; an end-column item gets only a bottom gap; others get both.
        if(isLastRow(parent, itemPosition, spanCount, itemCount)){
            outRect.set(0, 0, spacing, 0);
        }else if(isEndColumn(parent, itemPosition, spanCount, itemCount)){
            outRect.set(0, 0, 0, spacing);
        }else{
            outRect.set(0,0,spacing, spacing);
        }
    }
}
