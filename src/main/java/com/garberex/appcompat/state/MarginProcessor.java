/*
 * Applies per-state margins to a view whose layout parameters are MarginLayoutParams. A Builder
 * collects the margins keyed by the TOP, START, BOTTOM and END constants and builds the processor
 * with a state and an optional view; the private constructor leaves the Builder as the only way to
 * create one. When applied, only margins present in the array change.
 */
package com.garberex.appcompat.state;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class MarginProcessor extends Processor<Integer, View> {

    public static final int TOP_MARGIN = 0;
    public static final int START_MARGIN = 1;
    public static final int BOTTOM_MARGIN = 2;
    public static final int END_MARGIN = 3;

    @Override
    public void applyValues(View view, int state, SparseArray<Integer> values) {
        // validateView rejects views with other params; called with such a view, this cast throws
        // ClassCastException.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        if (values.get(START_MARGIN) != null) {
            // Start and end go through the direction-relative setters, while top and bottom are
            // written to the absolute fields.
            params.setMarginStart(values.get(START_MARGIN));
        }
        if (values.get(END_MARGIN) != null) {
            params.setMarginEnd(values.get(END_MARGIN));
        }
        // Example: if only setTopMargin(8) was called, the array holds {0: 8}, so only topMargin
        // becomes 8 and the other margins stay as they were.
        if (values.get(TOP_MARGIN) != null) {
            params.topMargin = values.get(TOP_MARGIN);
        }
        if (values.get(BOTTOM_MARGIN) != null) {
            params.bottomMargin = values.get(BOTTOM_MARGIN);
        }

        // Setting the params back asks the view to lay out again with the new margins.
        view.setLayoutParams(params);
    }

    private MarginProcessor(@Nullable View view, int state, SparseArray<Integer> values) {
        super(view, state, values);
    }

    @Override
    public void validateView(View view) {
        // Fails fast on a null view or non-margin params before delegating to the base check.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            throw new IllegalArgumentException("mView == null, or layoutParams is wrong");
        }
        super.validateView(view);
    }

    public static class Builder {
        int state;
        SparseArray<Integer> values;
        View view;

        public Builder(int state) {
            this.state = state;
            this.values = new SparseArray<>();
        }

        public MarginProcessor build() {
            return new MarginProcessor(view, state, values);
        }

        public MarginProcessor.Builder setBottomMargin(int bottomMargin) {
            values.put(MarginProcessor.BOTTOM_MARGIN, bottomMargin);
            return this;
        }

        public MarginProcessor.Builder setEndMargin(int endMargin) {
            values.put(MarginProcessor.END_MARGIN, endMargin);
            return this;
        }

        public MarginProcessor.Builder setStartMargin(int startMargin) {
            values.put(MarginProcessor.START_MARGIN, startMargin);
            return this;
        }

        public MarginProcessor.Builder setTopMargin(int topMargin) {
            values.put(MarginProcessor.TOP_MARGIN, topMargin);
            return this;
        }

        public MarginProcessor.Builder setView(View view) {
            this.view = view;
            return this;
        }
    }
}
