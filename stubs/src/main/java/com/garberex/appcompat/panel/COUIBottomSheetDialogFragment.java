// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIBottomSheetDialogFragment.
package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A bottom sheet dialog fragment that shows a {@link COUIPanelFragment} as its page. */
public class COUIBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private COUIPanelFragment mainPanelFragment;
    private int height;
    private boolean showInMaxHeight;
    private boolean draggable = true;
    private int containerId = View.NO_ID;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        COUIBottomSheetDialog dialog = new COUIBottomSheetDialog(requireContext(), getTheme());
        dialog.setOnShowListener(d -> {
            applySheetSize(dialog);
            if (mainPanelFragment != null) mainPanelFragment.onShow(Boolean.TRUE);
        });
        dialog.setOnKeyListener((d, keyCode, event) -> mainPanelFragment != null
                && mainPanelFragment.getDialogOnKeyListener() != null
                && mainPanelFragment.getDialogOnKeyListener().onKey(d, keyCode, event));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the activity, as the hosts' views expect (ExposureConstraintLayout watches the activity's lifecycle).
        FrameLayout root = new FrameLayout(requireActivity());
        root.setId(View.generateViewId());
        containerId = View.NO_ID; // a reused fragment's last view is gone: its panel goes in this one (onViewCreated)
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view instanceof ViewGroup) {
            if (view.getId() == View.NO_ID) view.setId(View.generateViewId());
            containerId = view.getId();
            attachMainPanel();
        }
    }

    public void setMainPanelFragment(COUIPanelFragment fragment) {
        mainPanelFragment = fragment;
        attachMainPanel();
    }

    private void attachMainPanel() {
        if (mainPanelFragment == null || containerId == View.NO_ID || !isAdded()) return;
        if (mainPanelFragment.isAdded()) return;
        getChildFragmentManager().beginTransaction().replace(containerId, mainPanelFragment).commitNowAllowingStateLoss();
    }

    /** Shows the main panel again in place of a panel that replaced it. */
    public void backToFirstPanel() {
        if (mainPanelFragment == null || containerId == View.NO_ID || !isAdded()) return;
        getChildFragmentManager().beginTransaction().replace(containerId, mainPanelFragment).commitNowAllowingStateLoss();
    }

    /** Shows another panel in the sheet in place of the current one; backToFirstPanel() returns. */
    public void replacePanelFragment(COUIPanelFragment fragment) {
        if (fragment == null || containerId == View.NO_ID || !isAdded()) return;
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
    }

    public COUIBottomSheetDialog getBottomSheetDialog() {
        Dialog dialog = getDialog();
        return dialog instanceof COUIBottomSheetDialog ? (COUIBottomSheetDialog) dialog : null;
    }

    /** Sheet height in px. */
    public void setHeight(int height) {
        this.height = height;
        if (getBottomSheetDialog() != null) applySheetSize(getBottomSheetDialog());
    }

    public void setIsShowInMaxHeight(boolean showInMaxHeight) {
        this.showInMaxHeight = showInMaxHeight;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        if (getBottomSheetDialog() != null) getBottomSheetDialog().getBehavior().setDraggable(draggable);
    }

    private void applySheetSize(COUIBottomSheetDialog dialog) {
        BottomSheetBehavior<?> behavior = dialog.getBehavior();
        behavior.setDraggable(draggable);
        COUIPanelContentLayout panel = dialog.getDragableLinearLayout();
        if (panel == null || !(panel.getParent() instanceof View)) return;
        View sheet = (View) panel.getParent();
        int h = height > 0 ? height
                : showInMaxHeight ? getResources().getDisplayMetrics().heightPixels : 0;
        if (h > 0) {
            ViewGroup.LayoutParams lp = sheet.getLayoutParams();
            lp.height = h;
            sheet.setLayoutParams(lp);
            behavior.setPeekHeight(h);
        }
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mainPanelFragment != null) mainPanelFragment.onHide();
        super.onDismiss(dialog);
    }
}
