// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIMaxHeightScrollView.
package com.garberex.appcompat.statement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that never grows taller than its max height (0 means no limit) and, when a min height is
 * set, not shorter than that.
 */
public class COUIMaxHeightScrollView extends ScrollView {

    private int maxHeight;
    private int minHeight;

    public COUIMaxHeightScrollView(Context context) {
        super(context);
    }

    public COUIMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int clamped = height;
        if (maxHeight > 0 && clamped > maxHeight) clamped = maxHeight;
        if (minHeight > 0 && clamped < minHeight) clamped = minHeight;
        if (clamped != height) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(clamped, MeasureSpec.EXACTLY));
        }
    }
}
