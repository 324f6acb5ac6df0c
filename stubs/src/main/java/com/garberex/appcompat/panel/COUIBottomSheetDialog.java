// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIBottomSheetDialog.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A Material bottom sheet whose content sits in a {@link COUIPanelContentLayout} (drag handle on top).
 * Short names are the ones callers in decompiled form use.
 */
public class COUIBottomSheetDialog extends BottomSheetDialog {

    private COUIPanelContentLayout panelLayout;
    private Drawable panelBackground;
    private Integer panelBackgroundColor;
    private boolean canPullUp = true;
    private View contentView;

    public COUIBottomSheetDialog(Context context) {
        super(context);
    }

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    private COUIPanelContentLayout panel() {
        if (panelLayout == null) {
            panelLayout = new COUIPanelContentLayout(getContext());
            applyBackground();
        }
        return panelLayout;
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        ViewGroup content = panel().getContentLayout();
        content.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        super.setContentView(panelLayout);
        addPanelOutside();
    }

    /**
     * COUI's sheet has a view with id panel_outside behind the panel, which callers colour as the
     * backdrop. The Material sheet has none, so an empty one is put at the back of its
     * coordinator (taps still reach Material's touch_outside above it).
     */
    private void addPanelOutside() {
        String pkg = getContext().getPackageName();
        int outsideId = getContext().getResources().getIdentifier("panel_outside", "id", pkg);
        int coordinatorId = getContext().getResources().getIdentifier("coordinator", "id", pkg);
        if (outsideId == 0 || coordinatorId == 0 || findViewById(outsideId) != null) return;
        View coordinator = findViewById(coordinatorId);
        if (!(coordinator instanceof ViewGroup)) return;
        View outside = new View(getContext());
        outside.setId(outsideId);
        ((ViewGroup) coordinator).addView(outside, 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, panel().getContentLayout(), false));
    }

    /** The view last given to setContentView (inside the panel's content area), or null. */
    public View getContentView() {
        return contentView;
    }

    /** The panel layout around the content (drag handle, content, button bar). */
    public COUIPanelContentLayout getDragableLinearLayout() {
        return panelLayout;
    }

    /** getDragableLinearLayout */
    public COUIPanelContentLayout l1() {
        return getDragableLinearLayout();
    }

    /** Panel background drawable. */
    public void k3(Drawable drawable) {
        panelBackground = drawable;
        applyBackground();
    }

    /** Panel background colour. */
    public void l3(int color) {
        panelBackgroundColor = color;
        panelBackground = null;
        applyBackground();
    }

    /**
     * setCanPullUp: whether the panel may be pulled up past its content height. Callers pass false
     * for fit-content sheets, which then stay at the height of their content.
     */
    public void b3(boolean canPullUp) {
        this.canPullUp = canPullUp;
        if (!canPullUp) getBehavior().setFitToContents(true);
    }

    /** Navigation bar colour while the panel shows. */
    public void d3(int color) {
        Window window = getWindow();
        if (window != null) window.setNavigationBarColor(color);
    }

    /** Collapsed height in px; 0 (what callers pass) keeps the sheet fully expanded. */
    public void j3(int peekHeight) {
        if (peekHeight > 0) {
            getBehavior().setPeekHeight(peekHeight);
        } else {
            getBehavior().setSkipCollapsed(true);
        }
    }

    /** Fixed panel height in px: the panel is laid out at that height and opens fully expanded. */
    public void U2(int height) {
        panel().setMinimumHeight(height);
        getBehavior().setPeekHeight(height);
        getBehavior().setSkipCollapsed(true);
    }

    /** Drag handle image. */
    public void o3(Drawable drawable) {
        panel().getDragView().setImageDrawable(drawable);
    }

    private void applyBackground() {
        if (panelLayout == null) return;
        if (panelBackground != null) {
            panelLayout.setBackground(panelBackground);
        } else if (panelBackgroundColor != null) {
            panelLayout.setBackground(new ColorDrawable(panelBackgroundColor));
        }
    }
}
