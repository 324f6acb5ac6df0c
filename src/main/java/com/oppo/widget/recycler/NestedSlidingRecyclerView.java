/*
 * Keeps a touch stream inside this list by telling the parent not to intercept from the first down
 * event, and hands it back once a move runs farther vertically than horizontally and beyond the
 * touch slop. Up and cancel always release the parent, so the next gesture starts with the parent
 * free to intercept.
 */
package com.oppo.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list placed inside a vertically scrolling page: a sideways drag stays with this list,
 * a mostly vertical drag is handed back to the page.
 */
public class NestedSlidingRecyclerView extends RecyclerView {

    private final int touchSlop;
    private float downX;
    private float downY;

    public NestedSlidingRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public NestedSlidingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedSlidingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Slop is the platform's minimum distance in pixels before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (parent != null) {
                    // Claimed on down so the vertical parent cannot take the gesture on its first
                    // slight move, before this list sees a sideways drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Distances run from the down point, not the last move: with slop 24, dx 5 and dy
                // 30 hand the gesture back, while dx 40 and dy 30 keep it here.
                if (parent != null && dy > touchSlop && dy > dx) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // The flags only steer the parent; the event itself still reaches this list.
        return super.dispatchTouchEvent(ev);
    }
}
