package com.heytap.store.base.widget.banner.listener;

import androidx.annotation.Px;

/**
 * Page changes of a {@link com.heytap.store.base.widget.banner.Banner}, with positions in the real
 * data (not the looped pager positions).
 */
public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
