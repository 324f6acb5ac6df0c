/*
 * Spaces cards in a horizontal scrolling row, where each card except the first gets a left gap of
 * spacing dp. The constructors decide whether the last card instead loses its left gap or also
 * gains a right gap of the same size. The no-argument constructor uses -8 dp, a negative gap that
 * pulls each card left over its neighbour.
 */
package com.oppo.store.home.old.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.util.DisplayUtil;

public class StoreScrollCardDecoration extends RecyclerView.ItemDecoration {

    final float spacing;
    boolean lastRightSpacingEnabled;
    /**
     * True by default, so the last card keeps its left gap unless the (boolean, float) constructor
     * turns it off.
     */
    boolean lastLeftSpacingEnabled = true;

    public StoreScrollCardDecoration() {
        spacing = -8;
    }

    public StoreScrollCardDecoration(float spacing) {
        this.spacing = spacing;
    }

    public StoreScrollCardDecoration(boolean lastLeftSpacingEnabled,float spacing) {
        this.spacing = spacing;
        this.lastLeftSpacingEnabled = lastLeftSpacingEnabled;
    }

    public StoreScrollCardDecoration(float spacing, boolean lastRightSpacingEnabled) {
        this.spacing = spacing;
        this.lastRightSpacingEnabled = lastRightSpacingEnabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null)
            return;
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0)
            outRect.left = 0;
        else
            outRect.left = DisplayUtil.dpToPx(spacing);
        // Runs after the general rule and overrides it: with 3 items, pos 2 has its left gap reset
        // to 0.
        if (!lastLeftSpacingEnabled) {
            if (parent.getAdapter().getItemCount() == pos+1)
                outRect.left = 0;
        }
        // The right gap reuses spacing. lastRightSpacingEnabled stays false unless the (float,
        // boolean) constructor sets it.
        if (lastRightSpacingEnabled) {
            if (parent.getAdapter().getItemCount() == pos+1)
                outRect.right = DisplayUtil.dpToPx(spacing);
        }
    }
}
