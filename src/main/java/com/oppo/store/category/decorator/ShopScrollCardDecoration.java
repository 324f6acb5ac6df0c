/*
 * Makes adjacent cards overlap: every item after the first gets a left offset of minus 8 dp, while
 * the first item keeps a zero left inset.
 */
package com.oppo.store.category.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.util.DisplayUtil;

public class ShopScrollCardDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null) {
            return;
        }
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = 0;
        } else {
            // A negative left offset shifts the item 8 dp onto its previous neighbour.
            outRect.left = DisplayUtil.dpToPx(-8.0F);
        }
    }
}
