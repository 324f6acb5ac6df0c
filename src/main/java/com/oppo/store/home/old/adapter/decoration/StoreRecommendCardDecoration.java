/*
 * Adds horizontal gaps around cards in a RecyclerView row. The first card gets its own left gap or
 * none at all. Each later card gets the shared left gap when that is enabled, and the last card
 * can also get a right gap. All gaps are given in dp and converted to pixels on each call with
 * DisplayUtil.dpToPx.
 */
package com.oppo.store.home.old.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.util.DisplayUtil;

public class StoreRecommendCardDecoration extends RecyclerView.ItemDecoration {

    /**
     * Left gap in dp for every card after the first. It is applied only when leftSpacingEnabled is
     * true.
     */
    final float spacing;
    boolean leftSpacingEnabled;
    float firstLeftSpacing;
    boolean lastRightSpacingEnabled;
    boolean firstLeftSpacingEnabled;
    float lastRightSpacing;

    public StoreRecommendCardDecoration(float spacing, boolean leftSpacingEnabled, boolean firstLeftSpacingEnabled,
                                        float firstLeftSpacing, boolean lastRightSpacingEnabled, float lastRightSpacing) {
        this.spacing = spacing;
        this.leftSpacingEnabled = leftSpacingEnabled;
        this.firstLeftSpacing = firstLeftSpacing;
        this.lastRightSpacingEnabled = lastRightSpacingEnabled;
        this.firstLeftSpacingEnabled = firstLeftSpacingEnabled;
        this.lastRightSpacing = lastRightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null)
            return;
        int pos = parent.getChildAdapterPosition(view);
        // Position 0 takes firstLeftSpacing or an explicit zero, so the shared spacing never
        // reaches the first card.
        if (pos == 0) {
            if (firstLeftSpacingEnabled) {
                outRect.left = DisplayUtil.dpToPx(firstLeftSpacing);
            }else {
                outRect.left = 0;
            }
        }else {
            if (leftSpacingEnabled) {
                outRect.left = DisplayUtil.dpToPx(spacing);
            }
        }
        if (lastRightSpacingEnabled) {
            // Matches only the last card: with 5 items, only pos 4 satisfies 5 == 4+1.
            // getAdapter() must be non-null here, since its item count is read.
            if (parent.getAdapter().getItemCount() == pos+1)
                outRect.right = DisplayUtil.dpToPx(lastRightSpacing);
        }
    }
}
