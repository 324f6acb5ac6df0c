/*
 * Keeps a map from adapter position to decorated item height, refreshed after every layout and
 * every vertical scroll from the children attached at that moment, and sums it to give the exact
 * distance scrolled. Insertions and removals shift recorded positions so heights stay with their
 * items, while a general change clears the map. Items never laid out count as zero height, so the
 * offset is exact only once every item above the first visible one has been seen.
 */
package com.oppo.widget.recyclerview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical linear layout manager that remembers the height of every item it has laid out, so the
 * scroll offset can be computed exactly ({@link #getMoreAccuracyScrollYOffset()}) instead of the
 * estimate RecyclerView gives for items of different heights.
 */
public class AccuracyOffsetYLinearLayoutManager extends LinearLayoutManager {

    /**
     * Key is adapter position, value is measured height including decorations.
     */
    private final SparseIntArray heights = new SparseIntArray();

    public AccuracyOffsetYLinearLayoutManager(Context context) {
        super(context);
    }

    public AccuracyOffsetYLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        recordHeights();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        recordHeights();
        return scrolled;
    }

    private void recordHeights() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                // Overwrites any earlier entry, so an item that changed size keeps its latest
                // height.
                heights.put(getPosition(child), getDecoratedMeasuredHeight(child));
            }
        }
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        heights.clear();
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        shiftHeights(positionStart, 0, itemCount);
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        // Removing 2 items at 3 keeps keys 0 to 2, drops 3 and 4, and moves 5 to 3.
        shiftHeights(positionStart, itemCount, -itemCount);
    }

    private void shiftHeights(int start, int dropCount, int delta) {
        // Rebuilds from a copy because shifting keys in place could overwrite entries not yet
        // read.
        SparseIntArray old = heights.clone();
        heights.clear();
        for (int i = 0; i < old.size(); i++) {
            int pos = old.keyAt(i);
            if (pos < start) {
                heights.put(pos, old.valueAt(i));
            } else if (pos >= start + dropCount) {
                heights.put(pos + delta, old.valueAt(i));
            }
        }
    }

    /** Distance scrolled from the top of the first item, in pixels. */
    public int getMoreAccuracyScrollYOffset() {
        int first = findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return 0;
        }
        View firstView = findViewByPosition(first);
        if (firstView == null) {
            return 0;
        }
        int offset = 0;
        for (int i = 0; i < first; i++) {
            offset += heights.get(i, 0);
        }
        // Heights above the first visible item plus how far its top lies above the padded top
        // edge: heights 100 and 120, first item 2 with top -30 and no padding, give 250.
        return offset + getPaddingTop() - getDecoratedTop(firstView);
    }
}
