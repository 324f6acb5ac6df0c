/*
 * A ViewPager that jumps straight to pages more than two positions away instead of animating
 * through the pages in between; touch-interception rules come from NoInterceptViewPager.
 */
package com.oppo.store.home.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HomeRootViewPager extends NoInterceptViewPager {
    private static final int SMOOTH_SCROLL_THRESHOLD = 2;

    public HomeRootViewPager(Context context) {
        super(context);
    }

    public HomeRootViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        int currentItem = this.getCurrentItem();
        // For example, from page 0 a target of 3 (distance 3) jumps without animation, while a
        // target of 2 uses the default smooth scroll.
        if ((Math.abs(item - currentItem)) > SMOOTH_SCROLL_THRESHOLD) {
            // 目标页距离过远时取消平滑滚动
            setCurrentItem(item, false);
        } else {
            super.setCurrentItem(item);
        }

    }
}
