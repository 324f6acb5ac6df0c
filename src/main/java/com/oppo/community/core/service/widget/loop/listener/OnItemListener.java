package com.oppo.community.core.service.widget.loop.listener;

/**
 * Callback for a click on one item, with its data and its position.
 */
public interface OnItemListener<T> {
    /**
     * 提供一个item被点击回调
     *
     * @param data
     * @param position
     */
    void OnBannerClick(T data, int position);
}
