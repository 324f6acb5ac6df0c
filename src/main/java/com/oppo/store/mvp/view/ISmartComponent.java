package com.oppo.store.mvp.view;

import androidx.annotation.NonNull;

import com.oppo.community.feature.post.base.ILoadMoreAdapter;

/**
 * A page with a loading state, pull-to-refresh and load-more (SmartFragment, SmartActivity).
 */
public interface ISmartComponent {

    /** 1: the page has no pull-to-refresh; any other value wraps the content in a RefreshLayout. */
    int getLoadMode();

    /** Starts a refresh as if the user had pulled. */
    void autoRefresh();

    /** The user pulled to refresh. */
    void onRefresh();

    /** The list asked for its next page. */
    void onLoadMore();

    /** Ends a refresh or page load that succeeded. */
    void finishRefresh(boolean hasMore);

    /** Ends a refresh or page load; a non-null error shows the error state. */
    void finishLoading(Throwable e, boolean hasMore);

    /** The adapter whose load-more footer calls {@link #onLoadMore()}. */
    void setLoadMoreAdapter(@NonNull ILoadMoreAdapter loadMoreAdapter);
}
