package com.heytap.livevideo.common.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.core.util.DisplayUtil;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private int isHorizontal; // 0 表示水平方向，其他值表示垂直方向
    private int space;
    private boolean isNeedTop;

    // 第一个参数为0表示水平方向,其他值表示垂直方向；第二个参数在水平方向表示left,right的值，在垂直方向表示bottom的值
    public RecyclerViewDivider(int isHorizontal, int space, boolean needTop) {
        this.space = space;
        this.isHorizontal = isHorizontal;
        this.isNeedTop = needTop;
    }

    /**
     * Adds spacing around each item, with no gap at the outer ends in horizontal mode.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // top is reset on every call because outRect can carry values from a previous item.
        outRect.top = 0;
        // Horizontal mode gives inner edges space on both sides, so adjacent items sit 2×space
        // apart. For example, with space=8 and 3 items, the left/right offsets are 0/8, 8/8 and
        // 8/0.
        if (isHorizontal == 0) { // 水平分割
            outRect.bottom = 0;
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = 0;
            } else {
                outRect.left = space;
            }
            if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                outRect.right = 0;
            } else {
                outRect.right = space;
            }
        } else { // 垂直分割
            // Vertical mode puts space under every item and adds 10dp above the first only when
            // needTop was passed as true.
            if (parent.getChildLayoutPosition(view) == 0 && isNeedTop == true) {
                outRect.top = DisplayUtil.dip2px(10);
            }
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = space;
        }
    }
}
