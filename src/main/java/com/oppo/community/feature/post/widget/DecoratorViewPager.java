/*
 * Adjusts a ViewPager so that horizontal swipes stay with it while mostly vertical drags can go to
 * the parent. It also lowers the fling threshold through reflection in both constructors.
 * dispatchTouchEvent sums the finger's absolute travel from ACTION_DOWN and toggles the parent's
 * interception by the ratio of vertical to horizontal travel. It also records whether the touch
 * slop was exceeded, which onInterceptTouchEvent then reads on ACTION_UP.
 */
package com.oppo.community.feature.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 说明：ViewPager
 */

public class DecoratorViewPager extends ViewPager {
    private float lastX;
    private float lastY;
    /**
     * Sum of absolute per-event travel since the last ACTION_DOWN, so back-and-forth motion keeps
     * adding up.
     */
    private float totalDx, totalDy;
    /**
     * Stays true until the next ACTION_DOWN, so the intercept check on ACTION_UP still sees it.
     */
    private boolean hasMoved = false;
    public DecoratorViewPager(Context context) {
        super(context);
        lowerMinimumVelocity();
    }

    /**
     * Writes 10 into ViewPager's private minimum fling velocity field, which ViewPager compares
     * against when choosing whether a release flings to another page. Slower swipes then change
     * pages.
     */
    private void lowerMinimumVelocity() {
        Field scrollerField = null;
        try {
            scrollerField = ViewPager.class.getDeclaredField("mMinimumVelocity");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        scrollerField.setAccessible(true);
        try {
            scrollerField.setInt(this, 10);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Interception is blocked at the start of every event. The ACTION_MOVE branch may lift the
        // block again for the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0;
                totalDy = 0;
                lastX = event.getX();
                lastY = event.getY();
                hasMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                totalDx += dx;
                totalDy += dy;
                lastX = x;
                lastY = y;
                // The parent keeps being blocked while vertical travel is at most 0.8 of
                // horizontal travel. Example: totalDx 50 allows up to 40 vertically, so totalDy 35
                // keeps the pager in control and totalDy 45 lets the parent intercept.
                if(totalDy <= totalDx * 0.8){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Either axis passing the system touch slop marks the gesture as a drag.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (totalDx > touchSlop || totalDy > touchSlop){
                    hasMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the finger has moved past the touch slop, the UP event is taken here, so children
        // do not see it as a click.
        if (ev.getAction() == MotionEvent.ACTION_UP && hasMoved){
            // Intercepting makes ViewGroup send ACTION_CANCEL to the touched child instead of the
            // ACTION_UP.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
    /**
     * The XML inflation path also lowers the fling velocity.
     */
    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        lowerMinimumVelocity();
    }
}
