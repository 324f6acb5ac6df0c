/*
 * Turns RecyclerView scroll events into page-selection callbacks by asking the SnapHelper which
 * view it would snap to. Scroll-state and offset events are always forwarded to the
 * OnPageChangeListener when one is set. onPageSelected fires only when scrolling goes idle on a
 * position different from the last one reported, and currentPosition holds that last position
 * between calls.
 */
package com.oppo.store.category.widget.viewpager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class RecyclerViewPageChangeListener extends RecyclerView.OnScrollListener {
    private SnapHelper snapHelper;
    private OnPageChangeListener pageChangeListener;
    /**
     * Starting at -1 ensures the first idle state reports a page, even when that page is position
     * 0.
     */
    private int currentPosition = -1;

    public RecyclerViewPageChangeListener(SnapHelper helper, OnPageChangeListener listener) {
        this.snapHelper = helper;
        pageChangeListener = listener;
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View view = snapHelper.findSnapView(layoutManager);
        // When there is no snap view, the position defaults to 0, so an empty list still reports
        // page 0 the first time scrolling goes idle.
        int position = 0;
        if (view != null) {
            position = layoutManager.getPosition(view);
        }
        if (null != pageChangeListener) {
            pageChangeListener.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Removes repeats: a drag that snaps back to page 2 after page 2 was reported
                // causes no second onPageSelected(2).
                if (currentPosition != position) {
                    currentPosition = position;
                    pageChangeListener.onPageSelected(position);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (null != pageChangeListener) {
            pageChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
