/*
 * Adds vertical gaps between RecyclerView items: every item except adapter position 0 gets a 6 dp
 * top offset, converted to pixels with the parent's context.
 */
package com.oppo.store.category.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.util.DisplayUtil;

public class LinearPagerItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No top spacing above the first item
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0;
        } else {
            // A view that is being removed reports NO_POSITION (-1), so it also takes this branch
            // and keeps the 6 dp gap.
            outRect.top = DisplayUtil.dpToPx(parent.getContext(), 6.0F);
        }
    }
}
