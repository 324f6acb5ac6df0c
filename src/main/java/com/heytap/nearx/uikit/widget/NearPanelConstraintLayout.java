package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Content layout of a bottom panel: a button bar at the bottom with a divider above it, and a
 * maximum height the panel may take.
 */
public class NearPanelConstraintLayout extends ConstraintLayout {

    private LinearLayout btnBarLayout;
    private View divider;
    private int maxHeight;
    private boolean layoutAtMaxHeight;

    public NearPanelConstraintLayout(Context context) {
        this(context, null);
    }

    public NearPanelConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearPanelConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinearLayout getBtnBarLayout() {
        return btnBarLayout;
    }

    public void setBtnBarLayout(LinearLayout btnBarLayout) {
        this.btnBarLayout = btnBarLayout;
    }

    public View getDivider() {
        return divider;
    }

    public void setDivider(View divider) {
        this.divider = divider;
    }

    /** Tallest the panel may be, in pixels; 0 for no limit. */
    public int getMaxHeight() {
        return maxHeight;
    }

    /** Whether the panel always takes its maximum height (true) or only up to it (false). */
    public boolean getLayoutAtMaxHeight() {
        return layoutAtMaxHeight;
    }

    public void setLayoutAtMaxHeight(boolean layoutAtMaxHeight) {
        this.layoutAtMaxHeight = layoutAtMaxHeight;
        requestLayout();
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        super.setMaxHeight(maxHeight);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                        layoutAtMaxHeight ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
