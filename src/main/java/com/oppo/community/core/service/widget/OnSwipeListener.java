package com.oppo.community.core.service.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks for swipe-to-dismiss on RecyclerView items; T is the removed data type.
 */
public interface OnSwipeListener<T> {

    /**
     * 滑动过程中监听
     *
     * @param viewHolder 操作的item
     * @param fraction   比例
     * @param parentLeft 左边页面的剩余尺寸
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float fraction, int parentLeft);

    /**
     * 滑动结束并消失
     *
     * @param viewHolder 操作的item
     * @param t          移除的数据
     * @param pos        数据位置
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int pos);

    /**
     * 滑动结束并已回到指定位置
     */
    void onSwipeFinished();

}
