// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIPercentWidthFrameLayout.
package com.garberex.appcompat.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame layout that, on wide windows, keeps its content to a readable column width. */
public class COUIPercentWidthFrameLayout extends FrameLayout {

    private static final int MAX_CONTENT_WIDTH_DP = 600;

    public COUIPercentWidthFrameLayout(Context context) {
        super(context);
    }

    public COUIPercentWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPercentWidthFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int max = Math.round(MAX_CONTENT_WIDTH_DP * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > max) {
            int pad = (width - max) / 2;
            setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
