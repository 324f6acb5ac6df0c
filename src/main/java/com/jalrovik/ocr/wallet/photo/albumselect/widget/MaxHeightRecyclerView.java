/*
 * Caps a RecyclerView's measured height at a maxHeight read from XML and forwards scroll changes
 * to an optional listener. When the attribute is absent the cap is 0 and measuring is left
 * unchanged.
 */
package com.jalrovik.ocr.wallet.photo.albumselect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.ocr.R;

/**
* @desc 可以设置最大高度的RecyclerView
*/
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * 最大高度，测量的时候使用
     */
    private int maxHeight;
    /**
     * Scroll RecyclerView的监听
     */
    private ScrollViewListener scrollListener;

    public MaxHeightRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The dimension is truncated to whole pixels; an absent attribute gives 0, which disables
        // the cap.
        maxHeight = typed.getDimensionPixelOffset(R.styleable.MaxHeightRecyclerView_maxHeight, 0);
        typed.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Example with maxHeight 600: parent EXACTLY 800 becomes AT_MOST 600, AT_MOST 400 stays
        // AT_MOST 400, and UNSPECIFIED becomes AT_MOST 600. An EXACTLY spec turns into AT_MOST, so
        // the list may end up shorter than the parent asked.
        int height = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                ? maxHeight : MeasureSpec.getSize(heightSpec);
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(Math.min(maxHeight, height), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener hears about a scroll only after the superclass has handled it.
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null){
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    /**
     * 滑动事件的监听接口
     */
    public interface ScrollViewListener {
        /**
         * 监听view滑动的接口
         * @param scrollView 被滑动的view
         * @param x x轴
         * @param y y轴
         * @param oldx 滑动之前的x轴
         * @param oldy 滑动之前的y轴
         */
        void onScrollChanged2(MaxHeightRecyclerView scrollView, int x, int y, int oldx, int oldy);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }
}
