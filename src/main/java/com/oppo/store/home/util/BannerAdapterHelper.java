/*
 * Lays out banner items. bindItem gives each item dp padding on both sides, plus an extra outer
 * margin on the first and last items. resizeItemWidth narrows a view to its parent's width minus
 * those insets after a delay of 100 ms. Padding and margin are static fields, so a setter called
 * on any instance changes them for every helper.
 */
package com.oppo.store.home.util;

import android.view.View;
import android.view.ViewGroup;

import com.oppo.store.util.DisplayUtil;

public class BannerAdapterHelper {
    public static int itemPadding = 5;
    public static int itemMargin = 8;

    private void applyMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // When the margins are unchanged, setLayoutParams is skipped, which avoids a new layout
        // request on each bind.
        if (marginLayoutParams.leftMargin == left && marginLayoutParams.topMargin == top
                && marginLayoutParams.rightMargin == right
                && marginLayoutParams.bottomMargin == bottom) {
            return;
        }
        marginLayoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(marginLayoutParams);
    }

    public void bindItem(View view, int position, int count) {
        int padding = DisplayUtil.dp2px(view.getContext(), itemPadding);
        view.setPadding(padding, 0, padding, 0);

        int leftMargin = 0;
        int rightMargin = 0;

        if (position == 0) {
            // If dp2px gives 2 px per dp, padding is 10 px and this left margin is 16 + 10 = 26
            // px. With count 1, the single item gets both outer margins.
            leftMargin = DisplayUtil.dp2px(view.getContext(), itemMargin) + padding;
        }
        if (position == count - 1) {
            rightMargin = padding + DisplayUtil.dp2px(view.getContext(), itemMargin);
        }

        applyMargins(view, leftMargin, 0, rightMargin, 0);
    }

    public void resizeItemWidth(ViewGroup parent, View view) {
        // getWidth is read when the runnable runs, 100 ms later, and is 0 if the parent has not
        // been laid out by then. The static sizes are also read at that time, not when the
        // runnable is posted.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams viewPagerParams = view.getLayoutParams();
                // With the defaults this subtracts dp2px of 2 × (5 + 8) = 26 dp. In the 2 px per
                // dp example, a 1080 px parent gives a width of 1028 px.
                viewPagerParams.width = parent.getWidth() - DisplayUtil.dp2px(parent.getContext(), 2 * (itemPadding + itemMargin));
                view.setLayoutParams(viewPagerParams);
            }
        }, 100);
    }

    /**
     * This writes the shared static field, so it affects all instances and any resize that is
     * still pending.
     */
    public void setItemPadding(int padding) {
        itemPadding = padding;
    }

    public void setItemMargin(int margin) {
        itemMargin = margin;
    }
}
