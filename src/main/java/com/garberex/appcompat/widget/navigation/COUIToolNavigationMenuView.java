/*
 * Lays out navigation items in one row: each child gets an exact width from an even split of the
 * available width, capped by a maximum clickable width, and the view measures to the sum of those
 * widths at a fixed item height. Start and end margins equal to an edge padding, chosen by the
 * item layout type, are written into this view's own layout params before every measure and on
 * configuration changes. itemHeight arrives through setItemHeight and is only read while
 * measuring.
 */
package com.garberex.appcompat.widget.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import coui.support.appcompat.R;

public class COUIToolNavigationMenuView extends COUINavigationMenuView {

    /**
     * Set from outside through setItemHeight; used as the exact child height and this view's
     * height.
     */
    private int itemHeight;
    private int edgePadding;
    private int[] itemWidths;
    private int maxClickableWidth;

    public COUIToolNavigationMenuView(Context context) {
        this(context, null);
    }

    public COUIToolNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public COUIToolNavigationMenuView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init();
    }

    /**
     * Type 0 takes the edge padding and any other type the default edge padding; the same choice
     * is repeated on configuration change and on setItemLayoutType.
     */
    private void init() {
        edgePadding = getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_padding);
        if (getItemLayoutType() != 0) {
            edgePadding =
                    getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_default_padding);
        }
        itemWidths = new int[5];
        maxClickableWidth = getContext().getResources().getDimensionPixelOffset(
                R.dimen.coui_navigation_item_max_clickable_width);
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    private void measureItem(View view, int index,
                             int leftPadding, int rightPadding, int heightMeasureSpec) {
        view.setPadding(isRtl() ? rightPadding : leftPadding, 0,
                isRtl() ? leftPadding : rightPadding, 0);
        view.measure(
                MeasureSpec.makeMeasureSpec(itemWidths[index] + leftPadding + rightPadding,
                        MeasureSpec.EXACTLY),
                heightMeasureSpec
        );
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        edgePadding = getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_padding);
        if (getItemLayoutType() != 0) {
            edgePadding =
                    getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_default_padding);
        }
        updateMargins();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateMargins();
        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int count = getChildCount();
        int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);

        // Example: 1080 px over 4 children gives 270 each with residue 0; 1081 px gives residue 1,
        // so the first item gets 271. With 0 children the divisor becomes 1 and neither loop runs.
        int eachWidth = availableWidth / (count == 0 ? 1 : count);
        int residue = availableWidth - eachWidth * count;
        for (int i = 0; i < count; i++) {
            itemWidths[i] = eachWidth;
            if (residue > 0) {
                itemWidths[i]++;
                residue--;
            }
        }

        int totalWidth = 0;
        for (int i = 0; i < count; i++) {
            View item = getChildAt(i);
            // Each width is capped at maxClickableWidth, or at half the width for a single item;
            // one item in 1080 px gets min(540, 1080) = 540.
            int widthSpec =
                MeasureSpec.makeMeasureSpec(Math.min(count == 1
                                         ? availableWidth / 2 : maxClickableWidth, itemWidths[i]),
                MeasureSpec.EXACTLY);

            item.measure(widthSpec, heightSpec);
            // The measured width is stored back into the child's own params.
            item.getLayoutParams().width = item.getMeasuredWidth();
            totalWidth += item.getMeasuredWidth();
        }
        // The row reports the summed item widths, not the available width, so within
        // COUINavigationView's wrap-content, centered params the items end up centered.
        setMeasuredDimension(
                resolveSizeAndState(totalWidth,
                        MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), 0),
                resolveSizeAndState(itemHeight, heightSpec, 0));
    }

    /**
     * The params must be MarginLayoutParams, which FrameLayout params are; the new margins take
     * effect through setLayoutParams.
     */
    public void updateMargins() {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.setMarginStart(edgePadding);
        lp.setMarginEnd(edgePadding);
        setLayoutParams(lp);
    }

    @Override
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public void setItemLayoutType(int layoutType) {
        // The super call comes first so getItemLayoutType below returns the new type.
        super.setItemLayoutType(layoutType);
        // Type 0 uses the edge padding; nonzero layout types use the default edge padding instead.
        edgePadding = getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_padding);
        if (getItemLayoutType() != 0) {
            edgePadding =
                    getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_default_padding);
        }
    }
}
