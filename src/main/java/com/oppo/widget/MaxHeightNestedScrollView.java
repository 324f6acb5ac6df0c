/*
 * A NestedScrollView that caps its own height. The maxHeight attribute is read when the view is
 * built from XML. While that value is positive, onMeasure replaces the parent's height spec with
 * an AT_MOST spec of that size, so shorter content wraps and taller content scrolls.
 */
package com.oppo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MaxHeightNestedScrollView extends NestedScrollView {
    private int maxHeight;

    /**
     * Built in code this way, maxHeight stays 0, so onMeasure passes the parent's spec through
     * unchanged.
     */
    public MaxHeightNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightNestedScrollView);
        if (a != null) {
            // Missing attribute gives 500 pixels. MATCH_PARENT and WRAP_CONTENT come back as
            // negative values, which onMeasure treats as no cap.
            maxHeight = a.getLayoutDimension(R.styleable.MaxHeightNestedScrollView_maxHeight,
                    500);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // With maxHeight 500, content 800 tall is measured at 500 and scrolls, while content
            // 300 tall is measured at 300.
            int extendHeight = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, extendHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
