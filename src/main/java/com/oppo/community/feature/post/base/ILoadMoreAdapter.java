/*
 * Declares what a list adapter with a load-more footer must offer: the data count, the footer
 * position and layout, an enable flag, a callback and a footer state. The footer state takes one
 * of the four constants below.
 */
package com.oppo.community.feature.post.base;

import android.view.View;

public interface ILoadMoreAdapter {
    int STATE_LOADING = 1;
    int STATE_COMPLETE = 2;
    int STATE_ERROR = 3;
    int STATE_NO_NET = 4;

    int getDataCount();

    /**
     * 设置加载更多 点击回掉
     */
    void setLoadMoreCallBack(LoadMoreCallBack callBack);


    /**
     * 刷新脚布局
     */
    void updateFooterView(View footerView);

    /**
     * 脚布局 位置
     */
    boolean isFooterPosition(int position);

    /**
     * 获取脚布局 resId
     */
    int getFooterLayoutId();


    /**
     * 是否启动加载更多
     */
    boolean isLoadMoreEnabled();

    /**
     * 设置 脚布局 状态
     */
    void setLoadState(int state);
}
