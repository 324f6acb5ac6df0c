package com.heytap.store.base.widget.banner.listener;

/**
 * Click on a banner page: its data and its position in the real data.
 */
public interface OnBannerListener<T> {

    void OnBannerClick(T data, int position);
}
