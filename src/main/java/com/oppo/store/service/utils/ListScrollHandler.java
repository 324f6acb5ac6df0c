/*
 * Fans out AbsListView scroll callbacks to ListScrollListener objects through an adapter built by
 * getOnScrollListener. Because the listeners sit in a HashSet, delivery order is not defined and
 * registering the same listener twice has no effect.
 */
package com.oppo.store.service.utils;

import android.widget.AbsListView;

import java.util.HashSet;
import java.util.Set;

/**
 * Forwards list scroll events to all registered {@link ListScrollListener}s.
 */
public class ListScrollHandler {


    private Set<ListScrollListener> mScrollListeners;

    public ListScrollHandler() {
        mScrollListeners = new HashSet<>();
    }

    public void addScrollListener(ListScrollListener listener) {
        if (listener == null || mScrollListeners == null) {
            return;
        }
        mScrollListeners.add(listener);
    }

    public AbsListView.OnScrollListener getOnScrollListener() {
        // Each call builds a new adapter, but every adapter reads the same live set, so listeners
        // added or removed later are reached too. A callback must not add or remove listeners
        // during delivery, because the HashSet iterator is fail-fast.
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (ListScrollListener listener : mScrollListeners) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (ListScrollListener listener : mScrollListeners) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        };
    }

    public void removeScrollListener(ListScrollListener listener) {
        if (listener == null || mScrollListeners == null) {
            return;
        }
        mScrollListeners.remove(listener);
    }
}
