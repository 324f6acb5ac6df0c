/*
 * RecyclerView that decides on every touch whether its parent may intercept. A down event blocks
 * the parent; each move then keeps the block for mostly horizontal motion and releases it
 * otherwise, after which the normal RecyclerView dispatch runs.
 */
package com.heytap.store.homemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动冲突时禁止父类View拦截事件
 */
public class NoParentInterceptRecyclerView extends RecyclerView {

    /**
     * Coordinates of the previous event, so each move delta is measured from the last event, not
     * from the down point.
     */
    private int lastX = 0;
    private int lastY = 0;

    public NoParentInterceptRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NoParentInterceptRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoParentInterceptRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Blocking on down keeps the parent from taking the gesture before any motion is
                // seen.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // Example: a move of dx 15, dy 4 stays inside this list; dx 3, dy 12 lets the
                // parent scroll. Any vertical step of 10 px or more releases to the parent.
                if (Math.abs(deltaX) >= Math.abs(deltaY) && Math.abs(deltaY) < 10) {
                    // 内部滑动
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // 外部滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Updated for every event, including down, so the first move measures from the touch
        // point.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(event);
    }
}
