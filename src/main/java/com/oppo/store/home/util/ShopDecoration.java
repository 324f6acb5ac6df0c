/*
 * Adds spacing around RecyclerView items in one of two modes chosen at construction. Vertical mode
 * puts a fixed dp gap above every item except the first. The other mode gives items of view type
 * 17 a 15dp top gap and reserves room under the last item for the tab bar, whose height is read
 * once and cached.
 */
package com.oppo.store.home.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.home.R;
import com.oppo.store.util.DisplayUtil;

public class ShopDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean isVertical;
    private int tabHeight = 0;

    /**
     * Leaves spacing at 0 and isVertical false, so the non-vertical mode applies.
     */
    public ShopDecoration() {
    }

    public ShopDecoration(int spacing, boolean isVertical) {
        this.spacing = spacing;
        this.isVertical = isVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null) {
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (isVertical) {
            if (adapterPosition == 0) {
                return;
            }
            // spacing is given in dp and converted to pixels for the screen density on each call.
            outRect.top = DisplayUtil.dip2px(parent.getContext(), spacing);
        } else {
            int viewType = parent.getChildViewHolder(view).getItemViewType();
            // Type 17 is checked first, so a last item of that type gets the top gap and no
            // tab-height bottom.
            if (viewType == 17) {
                outRect.top = DisplayUtil.dip2px(parent.getContext(), 15f);
            }else if (parent.getAdapter().getItemCount() == adapterPosition + 1){
                //最后一项底部留出tab栏的高度
                if (tabHeight == 0) {
                    tabHeight = parent.getResources().getDimensionPixelSize(R.dimen.tab_host_height);
                }
                outRect.bottom = tabHeight;
            }
        }
    }

}
