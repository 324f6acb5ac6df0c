/*
 * Adds a fixed gap below every RecyclerView item by setting only the bottom offset.
 */
package com.oppo.store.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearSpaceDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public LinearSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Left, top and right stay zero, so items are spaced only vertically, by this pixel
        // amount.
        outRect.bottom = this.space;
    }
}
