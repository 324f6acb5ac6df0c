/*
 * Spaces the cards of a list: every item except the first gets a left gap of edgeSpacing passed
 * through DisplayUtil.dpToPx, and two flags adjust the last item. Each constructor sets at most
 * one flag; otherwise paddingEnabled stays true and rightEdgeEnabled false.
 */
package com.oppo.store.home.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.util.DisplayUtil;

public class StoreScrollCardDecoration extends RecyclerView.ItemDecoration {

    /**
     * Spacing in the units dpToPx accepts; the no-argument constructor uses -8.
     */
    final float edgeSpacing;
    boolean paddingEnabled = true;
    boolean rightEdgeEnabled;

    public StoreScrollCardDecoration(float edgeSpacing) {
        this.edgeSpacing = edgeSpacing;
    }

    public StoreScrollCardDecoration(boolean paddingEnabled, float edgeSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.paddingEnabled = paddingEnabled;
    }

    public StoreScrollCardDecoration(float edgeSpacing, boolean rightEdgeEnabled) {
        this.edgeSpacing = edgeSpacing;
        this.rightEdgeEnabled = rightEdgeEnabled;
    }

    public StoreScrollCardDecoration() {
        this.edgeSpacing = -8;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent,
            @NonNull RecyclerView.State state) {
        if (parent == null) {
            return;
        }
        final int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = 0;
        } else {
            outRect.left = DisplayUtil.dpToPx(edgeSpacing);
        }
        // With paddingEnabled false and 5 items, position 4 gets left 0, overriding the gap set
        // above.
        if (!paddingEnabled && parent.getAdapter().getItemCount() == position + 1) {
            outRect.left = 0;
        }
        // Only the last item gets a right gap, and it equals the left gap of the other items.
        if (rightEdgeEnabled && parent.getAdapter().getItemCount() == position + 1) {
            outRect.right = DisplayUtil.dpToPx(edgeSpacing);
        }
    }

}
