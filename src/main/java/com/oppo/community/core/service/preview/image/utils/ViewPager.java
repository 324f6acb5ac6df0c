package com.oppo.community.core.service.preview.image.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image preview's pager. Tells whether the pager is at rest, so SwipeViewPagerContianer only starts a
 * drag-to-dismiss while no page scroll is running.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    private int scrollState = SCROLL_STATE_IDLE;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    /**
     * The page listener under this pager's name (the preview screen implements it as ViewPager.OnPageChangeListener).
     */
    public interface OnPageChangeListener extends androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    }

    public boolean isIdle() {
        return scrollState == SCROLL_STATE_IDLE;
    }
}
