/*
 * Lays out a staggered grid and turns off predictive item animations. Any Exception thrown during
 * child layout or scroll-state handling is discarded.
 */
package com.oppo.community.feature.post.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class CrashCatchStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private static final String TAG = "CrashCatchStaggeredGridLayoutManager";

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView run simple item animations instead of predictive
        // ones, so no pre-layout pass is needed.
        return false;
    }

    public CrashCatchStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CrashCatchStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }



    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any Exception from layout is swallowed and the children stay as they were; Errors
            // still propagate.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        try {
            super.onScrollStateChanged(state);
        } catch (Exception e) {
        }
    }

}
