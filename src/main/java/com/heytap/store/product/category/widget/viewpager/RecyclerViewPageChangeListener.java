/*
 * Turns RecyclerView scroll callbacks into page events for a list that snaps with a SnapHelper. On
 * each scroll-state change it finds the adapter position of the snapped view and passes the new
 * state on. When scrolling goes idle it reports onPageSelected only if that position differs from
 * the last one reported. onScrolled passes its deltas straight through, and with a null listener
 * nothing is reported or recorded.
 */
package com.heytap.store.product.category.widget.viewpager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * PageChanged事件监听
 */
public class RecyclerViewPageChangeListener extends RecyclerView.OnScrollListener {

    /**
     * Starts at -1 so the first idle state always reports a page, position 0 included.
     */
    private int lastSelectedPosition = -1;
    private SnapHelper snapHelper;
    private OnPageChangeListener pageChangeListener;

    public RecyclerViewPageChangeListener(SnapHelper helper, OnPageChangeListener listener) {
        this.snapHelper = helper;
        this.pageChangeListener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Stays 0 when the snap helper finds no view, e.g. in an empty list, so that case is
        // reported as page 0.
        int position = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View snapView = snapHelper.findSnapView(layoutManager);
        if(snapView != null) {
            position = layoutManager.getPosition(snapView);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Repeated idle states on the same page are dropped; e.g. settling on page 2, then
                // 2 again, reports page 2 once.
                if (lastSelectedPosition != position) {
                    lastSelectedPosition = position;
                    pageChangeListener.onPageSelected(position);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(recyclerView, dx, dy);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(RecyclerView recyclerView, int dx, int dy);
        void onPageSelected(int position);
        void onPageScrollStateChanged(RecyclerView recyclerView, int newState);
    }

}
