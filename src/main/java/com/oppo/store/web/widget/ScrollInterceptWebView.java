/*
 * Lets a WebView inside a ViewPager keep horizontal drags until the page can scroll no further
 * sideways, then hands the drag to the pager. onTouchEvent finds the nearest ViewPager ancestor
 * and sets whether the pager may intercept. onOverScrolled records whether the last horizontal
 * scroll hit an edge, and that flag decides each move event. The show flag is only stored and read
 * back.
 */
package com.oppo.store.web.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;
import com.oppo.store.webview.widget.CrashCatchWebView;

/**
 * 处理WebView与外层ViewPager的滑动冲突
 */
public class ScrollInterceptWebView extends CrashCatchWebView {

    /**
     * Only written through setIsShow and only read through isShow.
     */
    private boolean mIsShow = false;
    /**
     * True when the last onOverScrolled clamped horizontally, meaning the page sits at its left or
     * right edge; cleared on every down event.
     */
    private boolean overScrollClamped = false;
    private ViewParent viewPagerParent;


    public ScrollInterceptWebView(Context context) {
        super(context);
    }

    public ScrollInterceptWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollInterceptWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isShow() {
        return mIsShow;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The ancestor is looked up again on every down event, so a change of parents between
        // gestures is picked up.
        if (viewPagerParent == null || event.getAction() == MotionEvent.ACTION_DOWN) {
            viewPagerParent = findViewPagerParent(this);
        }

        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    overScrollClamped = false;
                    if (viewPagerParent != null) {
                        viewPagerParent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    /* webview横向滑动到边缘时 释放event, 父布局切换viewPager */
                    if (viewPagerParent != null) {
                        // While the page can still scroll sideways, the pager is kept from
                        // intercepting; once the scroll is clamped, the pager may take the drag
                        // and switch pages.
                        viewPagerParent.requestDisallowInterceptTouchEvent(!overScrollClamped);
                    }
                    break;
                // Up, cancel and any other single-pointer action let the pager intercept again.
                case MotionEvent.ACTION_UP:
                default:
                    if (viewPagerParent != null) {
                        viewPagerParent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;

            }
        } else {
            // With two or more pointers the pager is always blocked, so multi-touch gestures stay
            // with the WebView.
            if (viewPagerParent != null) {
                viewPagerParent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        overScrollClamped = clampedX;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Walks up the parent chain and returns null once a parent is missing or is not a View, such
     * as the view root, without a ViewPager having been met.
     */
    private ViewParent findViewPagerParent(View view) {
        if (view.getParent() == null) {
            return null;
        } else {
            if (view.getParent() instanceof ViewPager) {
                return view.getParent();
            } else if (view.getParent() instanceof View) {
                return findViewPagerParent((View) view.getParent());
            }
        }
        return null;
    }

    public void setIsShow(boolean isShow) {
        this.mIsShow = isShow;
    }

}
