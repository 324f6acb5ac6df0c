// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIPanelFragment.
package com.garberex.appcompat.panel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;

/** The page shown inside a {@link COUIBottomSheetDialogFragment}; subclasses fill {@link #getContentView()}. */
public class COUIPanelFragment extends Fragment {

    private COUIPanelContentLayout panelLayout;
    private FrameLayout contentView;
    private COUIToolbar toolbar;
    private DialogInterface.OnKeyListener dialogOnKeyListener;
    private final int contentResId = View.generateViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        panelLayout = new COUIPanelContentLayout(inflater.getContext());
        toolbar = new COUIToolbar(inflater.getContext());
        // The stand-in keeps the title bar hidden until a panel shows it.
        toolbar.setVisibility(View.GONE);
        // Between the drag handle and the content, as in the panel's layout.
        panelLayout.addView(toolbar, 1, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new FrameLayout(inflater.getContext());
        contentView.setId(contentResId);
        panelLayout.getContentLayout().addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return panelLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /** Called once the panel's views exist. */
    public void initView(View panelView) {
    }

    /** Called when the hosting dialog shows this panel. */
    public void onShow(Boolean isShowOnFirstPanel) {
    }

    public void onHide() {
    }

    public COUIPanelContentLayout getDraggableLinearLayout() {
        return panelLayout;
    }

    /** The panel's title bar, or null before the views exist. */
    public COUIToolbar getToolbar() {
        return toolbar;
    }

    public View getContentView() {
        return contentView;
    }

    /** Id of the container a panel puts its own content or fragment into. */
    public int getContentResId() {
        return contentResId;
    }

    /** The drag handle on top of the panel, or null before the views exist. */
    public View getDragView() {
        return panelLayout == null ? null : panelLayout.getDragView();
    }

    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialogOnKeyListener = listener;
    }

    public DialogInterface.OnKeyListener getDialogOnKeyListener() {
        return dialogOnKeyListener;
    }
}
