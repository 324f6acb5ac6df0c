/*
 * Sets per-item spacing for a RecyclerView from the adapter's view types. The first item gets a
 * negative top offset equal to the constructor value, pulling it upward. The last two items get
 * bottom spacing chosen by their view types. A final pass clears the bottom offset of any item
 * followed by type 824, overriding the earlier choices.
 */
package com.heytap.store.business.personal.own.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.personal.R;

public class OwnFragmentDecoration extends RecyclerView.ItemDecoration {

    /**
     * Rect offsets are pixels; this one is applied negated to the first item only.
     */
    private final int topOffset;

    public OwnFragmentDecoration(int topOffset){
        this.topOffset = topOffset;
    }

    // The numeric values below are the adapter's item view types.
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent == null || parent.getAdapter() == null){
            return;
        }
        int pos = parent.getChildAdapterPosition(view);
        if(pos == 0){
            outRect.top = -topOffset;
        }
        // With 10 items this branch is item 8, which gets dimen_10 below it only when item 9 is of
        // type 817 or 546.
        if(pos == parent.getAdapter().getItemCount() - 2) {
            int i = parent.getAdapter().getItemViewType(pos + 1);
            if (i == 817 || i == 546) {
                outRect.bottom = view.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
            }
        }else if(pos == parent.getAdapter().getItemCount() - 1) {
            // Type 819 forces zero, 817 and 816 leave the bottom untouched, and any other type
            // gets dimen_10.
            int i = parent.getAdapter().getItemViewType(pos);
            if(i == 819){
                outRect.bottom = 0;
            }else if(i != 817 && i != 816){
                outRect.bottom = view.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
            }
        }
        // Runs last so its zero overrides the bottom values set above.
        clearBottomOffsetBeforeItem(outRect, view,parent);
    }

    private void clearBottomOffsetBeforeItem(Rect outRect, View view, RecyclerView parent){
        if(parent == null || parent.getAdapter() == null){
            return;
        }
       int pos = parent.getChildAdapterPosition(view);
       // The bounds check keeps pos + 1 inside the adapter when the view is the last item.
       if(pos + 1 < parent.getAdapter().getItemCount() && parent.getAdapter().getItemViewType(pos + 1) == 824){
           outRect.bottom = 0;
       }
    }

}
