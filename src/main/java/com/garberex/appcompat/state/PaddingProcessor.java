/*
 * Applies per-state padding to a view, using direction-relative start and end. The Builder records
 * which of the TOP, START, BOTTOM and END entries to set for a state, and the private constructor
 * leaves it as the only way to create the processor. Entries left unset keep the view's current
 * padding, so one processor can change a single side.
 */
package com.garberex.appcompat.state;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class PaddingProcessor extends Processor<Integer, View> {

    public static final int TOP_PADDING = 0;
    public static final int START_PADDING = 1;
    public static final int BOTTOM_PADDING = 2;
    public static final int END_PADDING = 3;

    @Override
    public void applyValues(View view, int state, SparseArray<Integer> values) {
        // Each side falls back to the view's current value when its key is absent. Example:
        // padding 4 on every side with only TOP_PADDING set to 10 gives start 4, top 10, end 4,
        // bottom 4.
        int start = (values.get(START_PADDING) != null) ? values.get(START_PADDING)
                : view.getPaddingStart();
        int top = (values.get(TOP_PADDING) != null) ? values.get(TOP_PADDING) : view
                .getPaddingTop();
        int bottom = (values.get(BOTTOM_PADDING) != null) ? values.get(BOTTOM_PADDING) : view
                .getPaddingBottom();
        int end = (values.get(END_PADDING) != null) ? values.get(END_PADDING) : view.getPaddingEnd();

        // The argument order is start, top, end, bottom, which differs from the order of the
        // locals above.
        ViewCompat.setPaddingRelative(view, start, top, end, bottom);
    }

    private PaddingProcessor(@Nullable View view, int state, SparseArray<Integer> values) {
        super(view, state, values);
    }

    public static class Builder {
        int state;
        SparseArray<Integer> values;
        View view;

        public Builder(int state) {
            this.state = state;
            this.values = new SparseArray<>();
        }

        public PaddingProcessor build() {
            return new PaddingProcessor(view, state, values);
        }

        public Builder setBottomPadding(int bottomPadding) {
            values.put(BOTTOM_PADDING, bottomPadding);
            return this;
        }

        public Builder setEndPadding(int endPadding) {
            values.put(END_PADDING, endPadding);
            return this;
        }

        public Builder setStartPadding(int startPadding) {
            values.put(START_PADDING, startPadding);
            return this;
        }

        public Builder setTopPadding(int topPadding) {
            values.put(TOP_PADDING, topPadding);
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }
    }
}
