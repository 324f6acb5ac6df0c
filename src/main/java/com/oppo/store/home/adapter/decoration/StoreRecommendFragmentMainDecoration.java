/*
 * Sets item offsets for the recommendation list. The first item is pulled up, and the last one or
 * two items get bottom space chosen from the adapter's view types. Only positions 0, itemCount-2
 * and itemCount-1 are changed; other items are left untouched.
 */
package com.oppo.store.home.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.home.R;

public class StoreRecommendFragmentMainDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixels by which the first item is moved up; it is written as a negative top offset.
     */
    private final int topOffset;

    public StoreRecommendFragmentMainDecoration(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent,
            @NonNull RecyclerView.State state) {
        if (parent == null || parent.getAdapter() == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            // With topOffset 40 the top becomes -40, so the first item starts 40 px above its
            // slot.
            outRect.top = -topOffset;
        }
        // In a list of 10 items this is position 8, and the view type of position 9 decides
        // whether position 8 gets card spacing below it.
        if (position == parent.getAdapter().getItemCount() - 2) {
            int itemViewType = parent.getAdapter().getItemViewType(position + 1);
            if (itemViewType == 817 || itemViewType
                    == 546) {
                outRect.bottom = view.getResources().getDimensionPixelOffset(
                        R.dimen.home_card_spacing);
            }
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            int itemViewType = parent.getAdapter().getItemViewType(position);
            // When the last item has view type 819 it reserves room equal to tab_host_height;
            // types 817 and 816 get no bottom offset, and any other type gets card spacing.
            if (itemViewType == 819) {
                outRect.bottom = parent.getResources()
                        .getDimensionPixelSize(R.dimen.tab_host_height);
            } else if (itemViewType != 817 && itemViewType
                    != 816) {
                outRect.bottom = view.getResources().getDimensionPixelOffset(
                        R.dimen.home_card_spacing);
            }
        }
    }
}
