package com.oppo.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Inner list of a {@link ParentRecyclerView}: it scrolls its own content only while the parent is
 * pinned at its end, and hands a downward drag back to the parent once its own content is at the
 * top.
 */
public class ChildRecyclerView extends RecyclerView {

    private int lastFlingVelocityY;

    public ChildRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setNestedScrollingEnabled(true);
    }

    /** True when the content cannot scroll further up. */
    public boolean isScrollTop() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        lastFlingVelocityY = velocityY;
        return super.fling(velocityX, velocityY);
    }

    /** Velocity of the last fling, for the parent to carry on with. */
    public int getLastFlingVelocityY() {
        return lastFlingVelocityY;
    }

    /** The parent holding this list, if any. */
    @Nullable
    public ParentRecyclerView findParentRecyclerView() {
        android.view.ViewParent p = getParent();
        while (p != null && !(p instanceof ParentRecyclerView)) {
            p = p.getParent();
        }
        return (ParentRecyclerView) p;
    }
}
