/*
 * A SwipeRefreshLayout that gives up a gesture once it turns out to be horizontal, so children
 * that scroll sideways keep receiving it. ACTION_DOWN records the start point and clears the lock.
 * Each ACTION_MOVE measures the distance from that point against the system touch slop. UP or
 * CANCEL clears the lock, and while no lock is set every event still goes to the default
 * interception.
 */
package com.oppo.store.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HomeSwipeRefreshLayout extends SwipeRefreshLayout {
    private float downX;
    private float downY;
    private final int touchSlop;
    private boolean horizontalSwipeLocked;

    public HomeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                horizontalSwipeLocked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalSwipeLocked) {
                    // Once locked, the gesture stays unintercepted until the next DOWN, UP or
                    // CANCEL, even if it later turns vertical.
                    return false;
                }
                float currentY = ev.getY();
                float currentX = ev.getX();
                float tempX = Math.abs(currentX - downX);
                float tempY = Math.abs(currentY - downY);
                // Example with a slop of 8 px: 20 px across and 5 down locks the gesture, while 20
                // across and 25 down does not, so the refresh pull may still take it.
                if (tempX > touchSlop && tempX > tempY) {
                    horizontalSwipeLocked = true;
                    return false;//直接不拦截
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                horizontalSwipeLocked = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
