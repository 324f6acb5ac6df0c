/*
 * Item spacing for a RecyclerView, with two modes picked by type. With type 0 only top offsets
 * change: the first item gets 16dp above it, and the last item gets a negative 24dp top offset
 * that pulls it up over its neighbour, while spacing goes unused. Any other type adds spacing
 * pixels, not dp, below every item.
 */
package com.oppo.store.message.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.util.DisplayUtil;

public class RecyclerViewDivider1 extends RecyclerView.ItemDecoration {
    private int spacing;
    private int type;//0时调整首尾项的上边距，否则在底部留出间距
    public RecyclerViewDivider1(int type,int spacing) {
        this.spacing=spacing;
        this.type=type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        int layoutPosition = parent.getChildLayoutPosition(view);
        if (type==0){
            if (layoutPosition==0){//第一个
                outRect.top= DisplayUtil.dip2px(16f);
            } else if (layoutPosition==parent.getAdapter().getItemCount()-1){//最后一个
                outRect.top= -DisplayUtil.dip2px(24f);
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = spacing;
        }
    }
}
