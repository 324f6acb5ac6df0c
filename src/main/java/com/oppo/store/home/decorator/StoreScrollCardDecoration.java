/*
 * Spaces horizontally scrolling cards. Every item except the first is offset left by a dp spacing.
 * The last item can lose that left gap, and it can also get the same gap on its right. Each of the
 * four constructors sets the spacing and may change one of the two flags from its default.
 */
package com.oppo.store.home.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.util.DisplayUtil;

public class StoreScrollCardDecoration extends RecyclerView.ItemDecoration {

    final float spacing;
    /**
     * This defaults to true, so only the (boolean, float) constructor can remove the last item's
     * left gap.
     */
    boolean keepLastLeftPadding = true;
    boolean rightSpacingEnabled;

    public StoreScrollCardDecoration() {
        // The no-argument default is negative, which gives later items a negative left offset of 8
        // dp.
        spacing = -8;
    }

    public StoreScrollCardDecoration(float spacing) {
        this.spacing = spacing;
    }

    public StoreScrollCardDecoration(boolean keepLastLeftPadding, float spacing) {
        this.spacing = spacing;
        this.keepLastLeftPadding = keepLastLeftPadding;
    }

    public StoreScrollCardDecoration(float spacing, boolean rightSpacingEnabled) {
        this.spacing = spacing;
        this.rightSpacingEnabled = rightSpacingEnabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = 0;
        } else {
            outRect.left = DisplayUtil.dpToPx(spacing);
        }

        // This runs after the position branch, so it overrides the spacing for the last item. For
        // example, with 3 items and keepLastLeftPadding false, position 2 ends with a left offset
        // of 0.
        if (!keepLastLeftPadding && parent.getAdapter().getItemCount() == position + 1) {
            outRect.left = 0;
        }

        if (rightSpacingEnabled) {
            if (parent.getAdapter().getItemCount() == position + 1) {
                outRect.right = DisplayUtil.dpToPx(spacing);
            }
        }
    }
}
