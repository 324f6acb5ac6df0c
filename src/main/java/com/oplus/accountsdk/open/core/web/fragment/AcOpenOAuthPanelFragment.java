/*
 * Shows a web page in a bottom-sheet panel. initView hides the panel's drag handle and button bar,
 * places a web view fragment in the panel's content container, and installs key and outside-touch
 * listeners. The child is kept in mFragment so the back key can be routed to it. Each time the
 * panel is shown or the configuration changes, setNavColor styles the parent bottom sheet dialog.
 */
package com.oplus.accountsdk.open.core.web.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.garberex.appcompat.panel.COUIPanelContentLayout;
import com.garberex.appcompat.panel.COUIPanelFragment;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.R;
import com.platform.account.webview.fragment.BaseWebViewFragment;

@Keep
public class AcOpenOAuthPanelFragment extends COUIPanelFragment {

    private static final String TAG = "AcOpenOAuthPanelFragment";

    /**
     * Set in loadWebViewFragment during initView; the back-key listener calls checkWebViewBack on
     * it.
     */
    private BaseWebViewFragment mFragment;

    @Override
    public void initView(View panelView) {
        super.initView(panelView);
        setupPanelAppearance();
        loadWebViewFragment();
        setOutSideViewOnTouchListener();
    }

    private void loadWebViewFragment() {
        mFragment = new AcOpenWebViewFragment();
        Bundle args = getArguments();
        // The same arguments bundle, possibly null, is handed to the child, so the web fragment
        // sees whatever was passed to this panel.
        mFragment.setArguments(args);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // commitAllowingStateLoss avoids the exception a plain commit throws once the host state
        // is saved; any other exception is only logged, not rethrown.
        try{
            transaction.replace(getContentResId(), mFragment)
                    .addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            AcLogUtil.e(TAG, "loadWebViewFragment exception: "+e.getMessage());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setNavColor();
    }

    private void setNavColor() {
        // Does nothing unless the parent is a bottom sheet dialog fragment whose dialog is a
        // bottom sheet dialog; then the same int obtained from the surface-with-card attribute is
        // passed to both dialog calls.
        COUIBottomSheetDialogFragment dialog = getParentDialogFragment();
        if (dialog != null) {
            Dialog parentDialog = dialog.getDialog();
            if (parentDialog instanceof COUIBottomSheetDialog) {
                COUIBottomSheetDialog bottomDialog = (COUIBottomSheetDialog) parentDialog;
                int mSurfaceWithCardColor = COUIContextUtil.a(this.requireContext(), R.attr.couiColorSurfaceWithCard);
                bottomDialog.d3(mSurfaceWithCardColor);
                bottomDialog.l3(mSurfaceWithCardColor);
            }
        }
    }

    @Nullable
    protected COUIBottomSheetDialogFragment getParentDialogFragment() {
        // Returns null when there is no parent or the parent is some other fragment type.
        Fragment parentFrag = getParentFragment();
        if (parentFrag instanceof COUIBottomSheetDialogFragment) {
            return (COUIBottomSheetDialogFragment) parentFrag;
        }
        return null;
    }

    private void setupPanelAppearance() {
        COUIPanelContentLayout draggableLayout = getDraggableLinearLayout();
        // When the layout is null, the drag view and button bar are left as they are.
        if (draggableLayout != null) {
            draggableLayout.getDragView().setVisibility(View.GONE);
            draggableLayout.getBtnBarLayout().setVisibility(View.GONE);
        }
    }

    private void setOutSideViewOnTouchListener() {
        this.setDialogOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
                // Only the back key's ACTION_UP is consumed and forwarded to the child's web-view
                // back check; ACTION_DOWN, a null event and other keys return false and get the
                // dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        mFragment.checkWebViewBack();
                        return true;
                    }
                }
                return false;
            }
        });
        // Every touch outside the panel is reported as consumed.
        this.setOutSideViewOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onShow(Boolean isShowOnFirstPanel) {
        // Reapplies the dialog colors on every show, whichever panel is shown.
        setNavColor();
    }
}
