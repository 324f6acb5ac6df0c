package com.oppo.store.service.utils;

import android.view.ViewGroup;

/**
 * Scroll callbacks fanned out by ListScrollHandler. The view is typed ViewGroup, so an implementer
 * checks its concrete type itself, as LoadMoreHandler does for ListView and ExpandableListView.
 */
public interface ListScrollListener {

    /**
     * Callback method to be invoked when the list or grid has been scrolled.
     *
     * @param view             The view whose scroll state is being reported
     * @param firstVisibleItem the index of the first visible cell (ignore if
     *                         visibleItemCount == 0)
     * @param visibleItemCount the number of visible cells
     * @param totalItemCount   the number of items in the list adaptor
     */
    public void onScroll(ViewGroup view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount);

    /**
     * The current scroll state of the list or grid view.
     *
     * @param view        The view whose scroll state is being reported
     * @param scrollState The current scroll state, one of the
     *                    {@link android.widget.AbsListView.OnScrollListener} SCROLL_STATE_* values.
     */
    public void onScrollStateChanged(ViewGroup view, int scrollState);

}
