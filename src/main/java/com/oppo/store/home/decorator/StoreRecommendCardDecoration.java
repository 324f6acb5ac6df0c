/*
 * Sets horizontal item offsets for a RecyclerView. The first item gets an optional head gap on its
 * left, and later items an optional uniform left gap. The last item gets an optional tail gap on
 * its right. All spacing values are in dp and are converted to pixels with DisplayUtil.dpToPx on
 * each offset query.
 */
package com.oppo.store.home.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.util.DisplayUtil;

public class StoreRecommendCardDecoration extends RecyclerView.ItemDecoration {
    final float spacing;
    boolean innerSpacingEnabled;
    float headSpacing;
    boolean tailSpacingEnabled;
    boolean headSpacingEnabled;
    float tailSpacing;

    public StoreRecommendCardDecoration(float spacing, boolean innerSpacingEnabled, boolean headSpacingEnabled, float headSpacing, boolean tailSpacingEnabled, float tailSpacing) {
        this.spacing = spacing;
        this.innerSpacingEnabled = innerSpacingEnabled;
        this.headSpacing = headSpacing;
        this.tailSpacingEnabled = tailSpacingEnabled;
        this.headSpacingEnabled = headSpacingEnabled;
        this.tailSpacing = tailSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            if (headSpacingEnabled) {
                outRect.left = DisplayUtil.dpToPx(headSpacing);
            } else {
                // With the head gap off, the first item's left offset is set to 0 so it sits flush
                // against the start.
                outRect.left = 0;
            }
        } else {
            if (innerSpacingEnabled) {
                outRect.left = DisplayUtil.dpToPx(spacing);
            }
        }
        if (tailSpacingEnabled) {
            // In an N-item adapter the last item sits at position N-1. For example, with 5 items
            // only position 4 gets the tail gap. The adapter must be attached here, because
            // getAdapter() is called without a null check.
            if (parent.getAdapter().getItemCount() == position + 1) {
                outRect.right = DisplayUtil.dpToPx(tailSpacing);
            }
        }
    }
}
