/*
 * Keeps an enclosing ViewPager from taking touch gestures while this WebView scrolls, and hands
 * them back once horizontal scrolling reaches an edge. onOverScrolled records whether the last
 * scroll hit the horizontal limit. onTouchEvent reads that flag on each MOVE to decide whether the
 * pager may intercept. isShow is a plain flag kept for callers.
 */
package com.oppo.store.webview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

public class ScrollInterceptWebView extends CrashCatchWebView {
    private boolean isShow;
    private ViewParent viewPagerParent;
    /**
     * True after the latest onOverScrolled was clamped horizontally. It is cleared at each DOWN.
     */
    private boolean overScrollClamped;
    public ScrollInterceptWebView(Context context) {
        super(context);
        isShow = false;
        overScrollClamped = false;
    }

    public ScrollInterceptWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollInterceptWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Walks parents upward recursively and returns the nearest ViewPager. It returns null at the
     * root or at a parent that is not a View.
     */
    private ViewParent findViewPagerParent(View view) {
        if (view.getParent() == null) {
            return null;
        }
        if (view.getParent() instanceof ViewPager) {
            return view.getParent();
        } else if (view.getParent() instanceof View) {
            View parentView = (View) view.getParent();
            return findViewPagerParent(parentView);
        }
        return null;
    }

    public boolean getIsShow() {
        return isShow;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Resolved on touch, since the view may not be attached when built, and again at each
        // gesture's DOWN, since a reused view may sit under another pager. While none is found,
        // the search repeats on every event.
        if(viewPagerParent == null || event.getAction() == MotionEvent.ACTION_DOWN) {
            viewPagerParent = findViewPagerParent(this);
        }
        // Single-pointer gestures follow the clamp state. With two or more pointers the pager is
        // always kept out.
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    overScrollClamped = false;
                    if(viewPagerParent != null) {
                        viewPagerParent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(viewPagerParent != null){
                        // Example: the page scrolls right to its edge, onOverScrolled reports
                        // clampedX true, and the next MOVE passes false so the pager can take over
                        // the swipe.
                        viewPagerParent.requestDisallowInterceptTouchEvent(!overScrollClamped);
                    }
                    break;
                default:
                    // UP, CANCEL and any other action release the pager.
                    if(viewPagerParent != null) {
                        viewPagerParent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
        } else {
            if(viewPagerParent != null) {
                viewPagerParent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The WebView still handles every event, whatever was requested of the parent.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        overScrollClamped = clampedX;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
    public void setIsShow(boolean enable) {
        this.isShow = enable;
    }
}
