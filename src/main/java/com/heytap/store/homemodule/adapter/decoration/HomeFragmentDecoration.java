/*
 * Adjusts the vertical offsets of the home page list. The first item is shifted up by topOffset.
 * The last item, or the item before a last item of certain view types, gets the card spacing as
 * its bottom offset, with compact switching some cases off. Finally, any item followed by a view
 * type 824 has its bottom offset cleared, which overrides the spacing set earlier.
 */
package com.heytap.store.homemodule.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.home.R;

public class HomeFragmentDecoration extends RecyclerView.ItemDecoration {
    private final int topOffset;
    private boolean compact;

    public HomeFragmentDecoration(int topOffset, boolean compact) {
        this.topOffset = topOffset;
        this.compact = compact;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent == null || parent.getAdapter() == null) {
            return;
        }
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (childAdapterPosition == 0) {
            // A negative top offset shifts the first item up by topOffset pixels.
            outRect.top = -topOffset;
        }
        // For the second-to-last item the rule depends on the last item's type: 817 and 816 always
        // add spacing, and 546 adds it only when not compact.
        if (childAdapterPosition == parent.getAdapter().getItemCount() - 2) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            int viewType = adapter.getItemViewType(childAdapterPosition + 1);
            if (viewType == 817 || viewType == 816 || (viewType == 546 && !compact)) {
                // add bottom margin
                int bottom = view.getResources()
                    .getDimensionPixelOffset(R.dimen.pf_home_card_spacing);
                outRect.bottom = bottom;
            }
        } else if (childAdapterPosition == parent.getAdapter().getItemCount() - 1) {
            // last item
            int viewType = parent.getAdapter().getItemViewType(childAdapterPosition);
            // For the last item, type 819 gets no bottom offset, and types other than 817 and 816
            // get spacing only when not compact.
            if (viewType == 819) {
                outRect.bottom = 0;
            } else if (viewType != 817 && viewType != 816 && !compact) {
                int bottom = view.getResources()
                    .getDimensionPixelOffset(R.dimen.pf_home_card_spacing);
                outRect.bottom = bottom;
            }
        }
        // Runs last so that a following 824 item clears any bottom offset set above.
        clearBottomBeforeHeader(outRect, view, parent);
    }

    private void clearBottomBeforeHeader(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent) {
        if (parent == null || parent.getAdapter() == null) {
            return;
        }
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // The bounds check keeps the last item from asking for a view type past the end of the
        // adapter.
        if (childAdapterPosition + 1 < parent.getAdapter().getItemCount()
                && parent.getAdapter().getItemViewType(childAdapterPosition + 1) == 824) {
            outRect.bottom = 0;
        }
    }
}
