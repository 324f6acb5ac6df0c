/*
 * Panel page that hands a touch listener to the dialog's outside-touch view, which is the Material
 * view with id touch_outside, looked up from this page's root view. The listener is attached when
 * it is set and again in onStart, because the page's view may not exist yet when the listener is
 * set.
 */
package com.heytap.nearx.uikit.widget.panel;

import android.view.View;

import com.garberex.appcompat.panel.COUIPanelFragment;

/**
 * 商城面板页：显示在底部面板对话框里的一页，子类在 {@link #initView(View)} 里填充
 * {@link #getContentView()}。可以监听面板外区域的触摸。
 */
public class StorePanelFragment extends COUIPanelFragment {

    private View.OnTouchListener outSideViewOnTouchListener;

    /** Listener for touches on the area outside the panel (the dimmed part of the dialog). */
    public void setOutSideViewOnTouchListener(View.OnTouchListener listener) {
        outSideViewOnTouchListener = listener;
        attachOutsideListener();
    }

    public View.OnTouchListener getOutSideViewOnTouchListener() {
        return outSideViewOnTouchListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        attachOutsideListener();
    }

    private void attachOutsideListener() {
        View view = getView();
        // Nothing is done without a view or a listener; with a listener set, the next onStart
        // tries again.
        if (view == null || outSideViewOnTouchListener == null) {
            return;
        }
        View outside = view.getRootView().findViewById(com.google.android.material.R.id.touch_outside);
        if (outside != null) {
            outside.setOnTouchListener(outSideViewOnTouchListener);
        }
    }
}
