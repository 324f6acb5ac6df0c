package com.oppo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that is as tall as all of its rows, so it can sit inside a scrolling parent without
 * scrolling on its own.
 */
public class ConstantGridView extends GridView {

    public ConstantGridView(Context context) {
        super(context);
    }

    public ConstantGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstantGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can carry, so every row is measured and laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
