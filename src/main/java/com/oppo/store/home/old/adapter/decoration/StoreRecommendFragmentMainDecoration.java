/*
 * Adds space under the second-to-last item of the main list when the last item's view type is 32
 * or 546. The space comes from the home_card_spacing dimension, and other items are left
 * untouched.
 */
package com.oppo.store.home.old.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.home.R;

public class StoreRecommendFragmentMainDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null || parent.getAdapter() == null)
            return;
        int itemPosition = parent.getChildAdapterPosition(view);
        // spacing below the second-to-last item when the last one is of type 32 or 546
        if (itemPosition == parent.getAdapter().getItemCount() - 2){
            // Example: with 10 items, item 8 looks up the view type of item 9.
            int type = parent.getAdapter().getItemViewType(itemPosition+1);
            if (type == 32 || type == 546){
                outRect.bottom = view.getResources().getDimensionPixelOffset(R.dimen.home_card_spacing);
            }
        }
    }
}
