/*
 * Drives paged loading for a list. setContentView attaches a RefreshFooterView, the scroll
 * callbacks decide when the end is near, and onLoadMore asks the LoadMoreListener for the next
 * page. The volatile mIsLoading flag blocks further requests until an onLoadMoreComplete variant
 * clears it, and mIsHasMore gates both the request and the footer text. By default onScroll starts
 * loading near the end; setScrollLoading(true) moves the trigger to the idle scroll state. Each
 * scroll event is then passed on to the optional ScrollListenerCallback.
 */
package com.oppo.store.service.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.oppo.store.service.view.RefreshFooterView;

public class LoadMoreHandler implements ListScrollListener {
    public interface LoadMoreListener {
        public void onLoadMore();
    }

    public interface ScrollListenerCallback {
        public void doOnScroll(ViewGroup view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount);

        public void doOnScrollStateChanged(ViewGroup view, int scrollState);
    }

    private ListView mContentListView;
    private ExpandableListView mContentExpandableListView;
    private RefreshFooterView mFooterView;
    private volatile boolean mIsLoading = false;
    private volatile boolean mIsHasMore;
    private LoadMoreListener mLoadMoreListener;
    private ScrollListenerCallback mScrollCallback;
    /**
     * Tapping the footer goes through onLoadMore, so the same loading and has-more guards apply.
     */
    private View.OnClickListener mFooterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onLoadMore();
        }
    };

    public static boolean isAutoLoadMore() {
        return true;
    }

    private void updateFooterViewInstruction() {
        if (mFooterView == null) {
            return;
        }
        if (!mIsHasMore) {
            mFooterView.setFooterText(18);
        } else {
            mFooterView.setFooterText(19);
        }
    }

    public RefreshFooterView getFooterView() {
        return mFooterView;
    }

    public void onLoadMore() {
        if (mIsLoading) {
            return;
        } else {
            // The flag is set even when mIsHasMore is false and nothing is requested, so later
            // triggers stay blocked until a completion call clears it.
            mIsLoading = true;
        }
        if (mFooterView != null && mIsHasMore) {
            mFooterView.onLoadMore();
        }
        if (mLoadMoreListener != null && mIsHasMore) {
            mLoadMoreListener.onLoadMore();
        }
    }

    public void onLoadMoreComplete() {
        mIsLoading = false;
        if (mFooterView != null) {
            mFooterView.onLoadMoreComplete();
        }
        updateFooterViewInstruction();
    }

    public void onLoadMoreComplete(boolean hasMore) {
        // Setting the flag before completing lets updateFooterViewInstruction choose the text for
        // the new value.
        setIsHasMore(hasMore);
        onLoadMoreComplete();
    }

    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // A total smaller than the last one is recorded. When the total is zero, mIsLoading is
        // set, so an empty list does not start an automatic load until a completion call clears
        // the flag.
        if (totalItemCount < previousTotalItemCount) {
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                mIsLoading = true;
            }
        }
        previousTotalItemCount = totalItemCount;
        if (!mNeedScrollLoading) {
            if (!mIsLoading) {
                // Load the next page when the end of the list is within visibleThreshold items
                if (totalItemCount - visibleItemCount <= (firstVisibleItem + visibleThreshold)) {
                    // Example: with 20 items, 8 visible and the first at index 7, 20 - 8 = 12 is
                    // not above 7 + 5 = 12, so a load starts; with the first at index 6 it does
                    // not.
                    onLoadMore();
                }
            }
        }
        if (mScrollCallback != null) {
            mScrollCallback.doOnScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(ViewGroup view, int scrollState) {
        if (mNeedScrollLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view instanceof ListView) {
                ListView listView = (ListView) view;
                if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    onLoadMore();
                }
            } else if (view instanceof ExpandableListView) {
                ExpandableListView expenableListView = (ExpandableListView) view;
                if (expenableListView.getLastVisiblePosition() == expenableListView.getCount() - 2) {
                    onLoadMore();
                }
            }
        }
        if (mScrollCallback != null) {
            mScrollCallback.doOnScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Must run before setFooterViewClickListener and updateFooterByState, which use mFooterView
     * without a null check; a second call creates and adds another footer.
     */
    public void setContentView(Context context, ListView listView) {
        mContentListView = listView;
        mFooterView = new RefreshFooterView(context);
        mContentListView.addFooterView(mFooterView);
        mContentListView.invalidate();

    }

    public void setContentView(Context context, ExpandableListView expandableListView) {
        mContentExpandableListView = expandableListView;
        mFooterView = new RefreshFooterView(context);
        mContentExpandableListView.addFooterView(mFooterView);
        mContentExpandableListView.invalidate();
    }

    public void setFooterDividerEnable(boolean enable) {
        if (mFooterView != null) {
            mFooterView.setFooterDividerEnable(enable);
        }
    }

    public void setFooterViewClickListener(boolean hideFooterWhenNoMore) {
        if (!hideFooterWhenNoMore) {
            mFooterView.setOnClickListener(mFooterClickListener);

        } else {
            mFooterView.setOnClickListener(null);
        }
    }

    public void setFooterViewText(boolean hasMore, String msg) {

        // Completion runs first because it rewrites the footer text from mIsHasMore; msg is set
        // afterwards so that it is the text that remains.
        onLoadMoreComplete(hasMore);
        if (mFooterView != null) {
            mFooterView.setFooterText(msg);
        }
    }

    public void setIsHasMore(boolean hasMore) {
        mIsHasMore = hasMore;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    public void setScrollListenerCallback(ScrollListenerCallback scrollCallback) {
        mScrollCallback = scrollCallback;
    }

    public void setScrollLoading(boolean needScrollLoading) {
        mNeedScrollLoading = needScrollLoading;
    }


    /**
     * Number of items from the end at which onScroll starts a load while scroll loading is off.
     */
    private int visibleThreshold = 5;
    private int previousTotalItemCount = 0;
    private boolean mNeedScrollLoading = false;

    public void updateFooterByState(int state) {

        mFooterView.setFooterText(state);
    }


    /**
     * Clears the loading flag and hands state and count to the footer, but leaves mIsHasMore and
     * the instruction text unchanged.
     */
    public void onLoadMoreComplete(int state, int count) {
        mIsLoading = false;
        if (mFooterView != null) {
            mFooterView.onLoadMoreComplete(state, count);
        }
    }
}
