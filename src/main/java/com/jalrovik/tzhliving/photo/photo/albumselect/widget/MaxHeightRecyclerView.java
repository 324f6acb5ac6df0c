/*
 * Caps a RecyclerView's height at a size set in XML and passes scroll changes to an optional
 * listener. The cap is read once from the maxHeight attribute in the constructor and then applied
 * on every measure pass by rewriting the height spec. Scroll callbacks go to at most one
 * registered ScrollViewListener.
 */
package com.jalrovik.tzhliving.photo.photo.albumselect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.tzhliving.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;
    private ScrollViewListener scrollViewListener;

    public MaxHeightRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The default of 0 means no cap, and onMeasure then passes the parent's spec through
        // unchanged.
        maxHeight = typedArray.getDimensionPixelOffset(R.styleable.MaxHeightRecyclerView_maxHeight, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int measureWidth = widthSpec;
        int measureHeight = heightSpec;
        // An UNSPECIFIED spec carries no usable size, so the cap itself is used as the limit.
        int heightSize = MeasureSpec.getMode(measureHeight) == MeasureSpec.UNSPECIFIED
                ? maxHeight : MeasureSpec.getSize(measureHeight);
        if (maxHeight > 0) {
            // With maxHeight 400px, a parent spec of EXACTLY 1000 becomes AT_MOST 400, AT_MOST 300
            // becomes AT_MOST 300, and UNSPECIFIED becomes AT_MOST 400. An EXACTLY spec therefore
            // turns into AT_MOST, which lets the list be shorter than the parent asked for.
            measureHeight = MeasureSpec.makeMeasureSpec(Math.min(maxHeight, heightSize), MeasureSpec.AT_MOST);
        }
        super.onMeasure(measureWidth, measureHeight);
    }

    @Override
    protected void onScrollChanged(int dx, int dy, int oldx, int oldy) {
        super.onScrollChanged(dx, dy, oldx, oldy);
        if (scrollViewListener != null) {
            // The four values are passed on unchanged and in the same order.
            scrollViewListener.onScrolled(this, dx, dy, oldx, oldy);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        // Only one listener is kept, so a new one replaces the old one and null stops the
        // callbacks.
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        /**
         *
         * @param scrollView RecyclerView
         * @param x 当前水平滚动位置
         * @param y 当前垂直滚动位置
         * @param oldX 之前的水平滚动位置
         * @param oldY 之前的垂直滚动位置
         */
        void onScrolled(MaxHeightRecyclerView scrollView, int x, int y, int oldX, int oldY);
    }
}
