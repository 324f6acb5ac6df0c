/*
 * The adapter's footer calls this to request the next page of data.
 */
package com.oppo.community.feature.post.base;

/**
 * 加载更多回掉
 */
public interface LoadMoreCallBack {
    void onLoadMore();
}
