/*
 * Item decoration for horizontal gaps in a RecyclerView. The first item gets its own left offset
 * or zero, each later item gets the shared spacing on its left, and the last item can get a right
 * offset. All spacing values are in dp and are converted to pixels on every call.
 */
package com.oppo.store.search.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.util.DisplayUtil;

public class SearchRecentBrowseDecoration extends RecyclerView.ItemDecoration {
    /**
     * Set only by the constructor, and used only when the matching has* flag is true.
     */
    float firstSpacing;
    float lastSpacing;
    final float spacing;
    boolean hasSpacing;
    boolean hasFirstSpacing;
    boolean hasLastSpacing;

    public SearchRecentBrowseDecoration(float spacing, boolean hasSpacing, boolean hasFirstSpacing, float firstSpacing, boolean hasLastSpacing, float lastSpacing) {
        this.spacing = spacing;
        this.hasSpacing = hasSpacing;
        this.firstSpacing = firstSpacing;
        this.hasLastSpacing = hasLastSpacing;
        this.hasFirstSpacing = hasFirstSpacing;
        this.lastSpacing = lastSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (null == parent) {
            return;
        }
        // A view that has no adapter position returns -1 here and is handled as a middle item.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            if (hasFirstSpacing) {
                outRect.left = DisplayUtil.dp2px(firstSpacing);
            } else {
                outRect.left = 0;
            }
        } else {
            // When hasSpacing is false, outRect.left is left as it was passed in rather than set
            // to 0.
            if (hasSpacing) {
                outRect.left = DisplayUtil.dp2px(spacing);
            }
        }
        // The pre-increment turns the zero-based position into a count: with 5 items, the view at
        // position 4 matches getItemCount() of 5 and gets the right offset.
        if (hasLastSpacing && parent.getAdapter().getItemCount() == ++position) {
            outRect.right = DisplayUtil.dp2px(lastSpacing);
        }
    }
}
