/*
 * Adds a top gap of 18 pixels to every RecyclerView item except the one at adapter position 0, so
 * gaps fall only between items.
 */
package com.heytap.store.product.category.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性布局分页装饰
 */
public class LinearPagerItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // 第一个View上方无间隔
        if (position == 0) {
            outRect.top = 0;
        } else {
            // These are raw pixels, not dp, so the gap's visible size changes with screen density.
            outRect.top = 18;
        }
    }

}
