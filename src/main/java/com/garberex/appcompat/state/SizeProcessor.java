/*
 * Applies per-state width, height and LinearLayout weight to a view's existing layout parameters.
 * The Builder stores width and height as Integer and weight as Float under the WIDTH, HEIGHT and
 * WEIGHT keys, matching the casts in applyValues. Its private constructor leaves the Builder as
 * the only way to create the processor.
 */
package com.garberex.appcompat.state;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class SizeProcessor extends Processor<Object, View> {

    public static final int WIDTH = 0;
    public static final int HEIGHT = 1;
    public static final int WEIGHT = 2;

    @Override
    public void applyValues(View view, int state, SparseArray<Object> values) {
        // A view without layout parameters is skipped rather than given new ones.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (values.get(WIDTH) != null) {
            // Any int is accepted, so the LayoutParams constants MATCH_PARENT (-1) and
            // WRAP_CONTENT (-2) pass through unchanged.
            params.width = (Integer) values.get(WIDTH);
        }

        if (values.get(HEIGHT) != null) {
            params.height = (Integer) values.get(HEIGHT);
        }

        // Weight is ignored unless the params are LinearLayout.LayoutParams; for example, width
        // 100 with weight 1 on a view holding FrameLayout params sets only the width.
        if ((values.get(WEIGHT) != null) && (params instanceof LinearLayout.LayoutParams)) {
            ((LinearLayout.LayoutParams) params).weight = (Float) values.get(WEIGHT);
        }

        view.setLayoutParams(params);
    }

    private SizeProcessor(@Nullable View view, int state, SparseArray<Object> values) {
        super(view, state, values);
    }

    public static class Builder {
        int state;
        SparseArray<Object> values;
        View view;

        public Builder(int state) {
            this.state = state;
            this.values = new SparseArray<>();
        }

        public SizeProcessor build() {
            return new SizeProcessor(view, state, values);
        }

        public Builder setHeight(int height) {
            values.put(HEIGHT, height);
            return this;
        }

        public Builder setWeight(float weight) {
            values.put(WEIGHT, weight);
            return this;
        }

        public Builder setWidth(int width) {
            values.put(WIDTH, width);
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }
    }
}
