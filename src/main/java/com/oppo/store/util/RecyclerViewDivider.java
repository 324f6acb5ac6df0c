/*
 * Adds spacing around RecyclerView items. In a horizontal list each item gets spacing pixels on
 * its right and on its left, except the first, which gets a 16dp left inset. In any other
 * orientation each item only gets spacing below it.
 */
package com.oppo.store.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.core.util.DisplayUtil;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private int spacing;
    private int orientation;

    public RecyclerViewDivider(int orientation, int spacing) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
            parent, @NonNull RecyclerView.State state) {
        outRect.top = 0;
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.bottom = 0;
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = DisplayUtil.dip2px(16f);
            } else {
                // Adjacent items are separated by twice the spacing, e.g. 8 px gives a 16 px gap.
                outRect.left = spacing;
            }
            outRect.right = spacing;
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = spacing;
        }
    }
}
