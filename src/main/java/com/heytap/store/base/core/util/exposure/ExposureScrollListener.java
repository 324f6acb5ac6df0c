/*
 * Sums how far a RecyclerView scrolled along one axis. Each time scrolling stops, it hands that
 * distance to ExposureUtil as the gating condition, asks it to check the list, then starts the sum
 * over.
 */
package com.heytap.store.base.core.util.exposure;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


public class ExposureScrollListener extends RecyclerView.OnScrollListener {
    private int scrolledDistance = 0;
    private int scrollAxis = LinearLayoutManager.VERTICAL;

    public ExposureScrollListener() {
        this(LinearLayoutManager.VERTICAL);
    }

    /**
     * Pass LinearLayoutManager.HORIZONTAL to sum dx instead of dy.
     */
    public ExposureScrollListener(int scrollAxis) {
        this.scrollAxis = scrollAxis;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ExposureUtil.getInstance().setScrolledPercentsCondition(new ExposureScrolledPercentsCondition(scrolledDistance));
            ExposureUtil.getInstance().checkExposure(recyclerView);
            // Reset after the check so each idle period measures only its own scroll.
            scrolledDistance = 0;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The sum is signed: 300 down and then 100 up leaves 200.
        scrolledDistance += scrollAxis == LinearLayoutManager.VERTICAL ? dy : dx;
    }
}
