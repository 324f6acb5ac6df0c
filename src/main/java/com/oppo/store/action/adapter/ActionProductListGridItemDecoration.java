/*
 * Spaces product cards in a grid. Each card gets 3dp on its left and right, and a top gap that is
 * larger for the first row. The dp values are converted to pixels once, when the decoration is
 * constructed.
 */
package com.oppo.store.action.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.util.DisplayUtil;

public class ActionProductListGridItemDecoration extends RecyclerView.ItemDecoration {
    int firstRowTopOffset = DisplayUtil.dp2px(10f);
    int rowTopOffset = DisplayUtil.dp2px(6f);
    int columnOffset = DisplayUtil.dp2px(3f);
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildLayoutPosition(view);
        // Only layout positions 0 and 1 get the 10dp top gap, and every item from position 2 on
        // gets 6dp. The first row therefore matches a span of two columns.
        if (position == 0 || position == 1) {
            outRect.top = firstRowTopOffset;
        } else {
            outRect.top = rowTopOffset;
        }
        outRect.left = columnOffset;
        outRect.right = columnOffset;
    }
}
