/*
 * A RecyclerView whose height is capped by a maxHeight layout attribute, and which forwards scroll
 * changes to an optional listener. The cap is read once in the constructor and applied in
 * onMeasure. The listener is set through a setter and may be null.
 */
package com.nearme.wallet.photo.albumselect.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.livingauth.R;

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
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Defaults to 0, which disables the cap.
        maxHeight = a.getDimensionPixelOffset(R.styleable.MaxHeightRecyclerView_maxHeight, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int measureSize = MeasureSpec.getSize(heightSpec);
        // With a cap, the height spec becomes AT_MOST the smaller of the cap and the parent's
        // size, or AT_MOST the cap alone when the parent leaves the height unspecified. For
        // example, a cap of 300 with a parent spec of EXACTLY 500 gives AT_MOST 300, so the list
        // can shrink to fit its content.
        int newHeightSpec = maxHeight > 0
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                        ? maxHeight : Math.min(maxHeight, measureSize), MeasureSpec.AT_MOST)
                : heightSpec;

        super.onMeasure(widthSpec, newHeightSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(MaxHeightRecyclerView scrollView, int x, int y, int oldx, int oldy);
    }
}
