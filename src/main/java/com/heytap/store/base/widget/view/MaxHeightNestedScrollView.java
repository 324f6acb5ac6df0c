/*
 * NestedScrollView that limits its measured height to a maximum from the maxHeight attribute or
 * setMaxHeight, lowered to 60% of the screen height when the maximum reaches that share.
 */
package com.heytap.store.base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.heytap.store.base.widget.R;

/**
 * 限制高度的NestedScrollView
 */
 public class MaxHeightNestedScrollView extends NestedScrollView {
    /**
     * Stays 0 with the one-argument constructor until setMaxHeight is called, and 0 means no
     * limit.
     */
    private int maxHeight;

    public MaxHeightNestedScrollView(@NonNull Context context) {
        super(context);
    }


    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);

    }
    private void init(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightNestedScrollView);
        if (array != null) {
            // Falls back to 500 px when the attribute is absent; match_parent or wrap_content give
            // a negative value, which turns the limit off.
            maxHeight = array.getLayoutDimension(R.styleable.MaxHeightNestedScrollView_maxHeight,500);
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On a 2000 px screen, a maxHeight of 1500 (ratio 0.75) gives an AT_MOST limit of 1200,
        // while 500 (ratio 0.25) stays 500; without a positive maxHeight the parent's spec passes
        // through unchanged.
        super.onMeasure(widthMeasureSpec, maxHeight>0?MeasureSpec.makeMeasureSpec(maxHeight/(float)getResources().getDisplayMetrics().heightPixels>=0.6f?(int)(getResources().getDisplayMetrics().heightPixels*0.6):maxHeight, MeasureSpec.AT_MOST):heightMeasureSpec);
    }

    /**
     * Takes effect at the next measure pass.
     */
    public void setMaxHeight(int height) {
        maxHeight = height;
    }
}
