// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIPanelContentLayout.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** A panel: a drag handle on top, the content, then a button bar. */
public class COUIPanelContentLayout extends LinearLayout {

    private final FrameLayout drawLayout;
    private final ImageView dragView;
    private final FrameLayout contentLayout;
    private final LinearLayout btnBarLayout;

    public COUIPanelContentLayout(Context context) {
        this(context, null);
    }

    public COUIPanelContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        drawLayout = new FrameLayout(context);
        dragView = new ImageView(context);
        GradientDrawable handle = new GradientDrawable();
        handle.setColor(0x33000000);
        handle.setCornerRadius(2 * density);
        handle.setSize(Math.round(32 * density), Math.round(4 * density));
        dragView.setImageDrawable(handle);
        FrameLayout.LayoutParams handleLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        int pad = Math.round(8 * density);
        drawLayout.setPadding(0, pad, 0, pad);
        drawLayout.addView(dragView, handleLp);
        addView(drawLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout = new FrameLayout(context);
        contentLayout.setId(View.generateViewId());
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        btnBarLayout = new LinearLayout(context);
        btnBarLayout.setVisibility(GONE);
        addView(btnBarLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The bar that holds the drag handle. */
    public View getDrawLayout() {
        return drawLayout;
    }

    public ImageView getDragView() {
        return dragView;
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public LinearLayout getBtnBarLayout() {
        return btnBarLayout;
    }
}
