/*
 * Offsets items in a StaggeredGridLayoutManager grid. Items in the first column get no left gap,
 * items in other columns get spacing on their left, and every item gets spacing below it. The
 * spacing is converted from dp to pixels once, in the constructor.
 */
package com.oppo.store.search.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oppo.store.ContextGetter;
import com.oppo.store.util.DisplayUtil;

public class WaterFallGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public WaterFallGridItemDecoration(int spanCount, float spacing) {
        this.spanCount = spanCount;
        this.spacing = DisplayUtil.dip2px(ContextGetter.getContext(), spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation clears outRect to zero, so only left and bottom can end up
        // non-zero.
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The span index is the column the item occupies, from 0 to spanCount - 1, not its adapter
        // position. This cast throws ClassCastException unless the layout manager is staggered.
        int postion = ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
        if (postion % spanCount == 0) {
            outRect.left = 0;
        } else {
            outRect.left = spacing;
        }
        if (postion == 0 || postion == 1) {
            outRect.top = 0;
        }
        outRect.bottom = spacing;
    }
}
