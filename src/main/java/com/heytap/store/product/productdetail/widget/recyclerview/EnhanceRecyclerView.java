/*
 * Adds checks to a RecyclerView for whether this list, or any given view, can still scroll toward
 * its top (direction -1) or its bottom (direction 1), using View.canScrollVertically.
 */
package com.heytap.store.product.productdetail.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class EnhanceRecyclerView extends RecyclerView {

    public EnhanceRecyclerView(@NonNull Context context) {
        super(context);
    }

    public EnhanceRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhanceRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean canScrollUp() {
        return canViewScrollUp(this);
    }

    /**
     * Takes any view, not only this one, so the nested parent subclass can run the same edge check
     * on a scroll target.
     */
    public boolean canViewScrollUp(View view) {
        return view.canScrollVertically(-1);
    }

    public boolean canScrollDown() {
        return canViewScrollDown(this);
    }

    public boolean canViewScrollDown(View view) {
        return view.canScrollVertically(1);
    }

}
