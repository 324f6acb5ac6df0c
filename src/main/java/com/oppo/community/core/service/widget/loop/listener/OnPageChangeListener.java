/*
 * Callback contract for a paging widget, reporting page selection, scroll progress as a fraction
 * and in pixels, and scroll-state changes.
 */
package com.oppo.community.core.service.widget.loop.listener;

import androidx.annotation.Px;

public interface OnPageChangeListener {

    /**
     * 当前被选中页面变化时调用此方法
     *
     * @param position
     */
    void onPageSelected(int position);


    void onPageScrolled(int position, float positionOffset,
                        @Px int positionOffsetPixels);

    void onPageScrollStateChanged(int state);
}
