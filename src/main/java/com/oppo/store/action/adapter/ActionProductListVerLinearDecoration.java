/*
 * Pads each item of a vertical product list by 12dp on the left and right. The first item gets a
 * 10dp top gap and every later item gets 6dp.
 */
package com.oppo.store.action.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.util.DisplayUtil;

public class ActionProductListVerLinearDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = DisplayUtil.dp2px(12f);
        outRect.right = DisplayUtil.dp2px(12f);
        // The item's layout position, not its adapter position, decides which item counts as
        // first.
        int position = parent.getChildLayoutPosition(view);
        if (position == 0) {
            outRect.top = DisplayUtil.dp2px(10f);
        } else {
            outRect.top = DisplayUtil.dp2px(6f);
        }
    }
}
