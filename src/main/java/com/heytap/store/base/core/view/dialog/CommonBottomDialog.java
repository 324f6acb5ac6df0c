/*
 * A bottom-sheet dialog fragment whose sheet shows either a supplied panel fragment or, without
 * one, centered text taken from a data bean. The chainable setters only store flags, which are
 * read later: in onCreateView for height and close button, and in onStart for mask, dragging and
 * background. So they take effect only when set before showDialog. onCreateDialog installs a
 * dismiss listener that reports every dismissal to both the IDialog callback and the
 * CommonDialogListener. hideDialog also calls the callback directly after dismissing.
 */
package com.heytap.store.base.core.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.heytap.nearx.uikit.widget.panel.StorePanelFragment;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.platform.tools.ContextGetterUtils;

/**
 * 对话框的管理类
 */
public class CommonBottomDialog extends COUIBottomSheetDialogFragment implements IDialog {

    /**
     * When false, onStart replaces the outside area's background with a fixed color instead of the
     * default mask.
     */
    private boolean needMask = true;

    /**
     * When true, onCreateView forces the root view's height: 540dp on pad windows, otherwise
     * getDialogHeight. When false the sheet keeps the height of its own layout.
     */
    private boolean fixedHeight = true;

    /**
     * Honored only when the root view is a FrameLayout.
     */
    private boolean showCloseButton = true;

    private Drawable background;

    /**
     * When set, it becomes the main panel and the data bean is not shown.
     */
    private StorePanelFragment panelFragment;

    /**
     * Called both from the dialog's dismiss listener and directly by hideDialog.
     */
    private CallBack callBack;

    /** What a dialog without a panel fragment shows: its text, and whether it asks for a confirm. */
    public static class CommonDataBean {
        private String contentTitle;
        private boolean confirm;

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public boolean getConfirm() {
            return confirm;
        }

        public void setConfirm(boolean confirm) {
            this.confirm = confirm;
        }
    }

    /** Told when the dialog is dismissed, however that happens. */
    public interface CommonDialogListener {
        void popupDismiss();
    }

    private CommonDataBean commonDataBean;

    private CommonDialogListener listener;

    public CommonBottomDialog(StorePanelFragment panelFragment) {
        this.panelFragment = panelFragment;
    }

    public CommonBottomDialog() {

    }

    @Override
    public int getDialogHeight() {
        // Takes 70% of the full screen height, truncated to int, less the navigation bar when one
        // is detected. For example, 2400px gives 1680, and 1560 with a 120px bar.
        int dialogHeight = (int) (DisplayUtil.getFullScreenHeight() * 0.7);
        if (isNavigationVisible()) {
            dialogHeight -= DisplayUtil.getNavigationBarHeight();
        }

        return dialogHeight;
    }


    @Override
    public void hideDialog() {
        // Skipped when no dialog exists or it is already hidden.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
            if (callBack != null) {
                callBack.onDismiss();
            }
        }
    }

    /**
     * 是否显示导航栏
     *
     * @return true,有导航栏，false无
     */
    public boolean isNavigationVisible() {
        try {
            // Compares the real screen height with the height available to the app, and treats a
            // gap above the threshold as a navigation bar. For example, real 2400 and available
            // 2280 give a gap of 120, which is not above 120, so the result is false. Any
            // exception yields false.
            WindowManager window = (WindowManager) ContextGetterUtils.INSTANCE.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = window.getDefaultDisplay();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);

            int realHeight = realDisplayMetrics.heightPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            int displayHeight = displayMetrics.heightPixels;
            // Screens taller than 3000px use a larger threshold, 150px instead of 120px.
            final int densityHeightThreshold = realHeight > 3000 ? 150 : 120;

            return (Math.abs(realHeight - displayHeight) > densityHeightThreshold);
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        COUIBottomSheetDialog mBottomDialog = (COUIBottomSheetDialog) super.onCreateDialog(savedInstanceState);
        mBottomDialog.j3(0);
        // Whatever closes the dialog, this listener notifies callBack first and then listener.
        mBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callBack != null) {
                    callBack.onDismiss();
                }
                if (listener != null) {
                    listener.popupDismiss();
                }
            }
        });
        return mBottomDialog;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (fixedHeight) {
            int dialogHeight;
            if (DisplayUtil.isPadWindow()) {
                // Pad windows use a fixed 540dp instead of the screen-based height.
                dialogHeight = DisplayUtil.dip2px(540);
            } else {
                dialogHeight = getDialogHeight();
            }
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight));
        }

        if (showCloseButton) {
            // Root views of other types get no close button.
            if (view instanceof FrameLayout) {
                ImageView close = new ImageView(getContext());
                close.setImageResource(R.drawable.pf_core_base_panel_close);
                // A 45dp square pinned to the end side, at the top since no vertical gravity is
                // given.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dip2px(45), DisplayUtil.dip2px(45));
                params.gravity = Gravity.END;
                close.setCropToPadding(false);
                ((FrameLayout) view).addView(close, params);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideDialog();
                    }
                });
            }
        }

        if (panelFragment != null) {
            // a touch in the top-left corner outside the panel acts as back
            panelFragment.setOutSideViewOnTouchListener((v, event) -> {
                if (event.getX() < DisplayUtil.dip2px(70) && event.getY() < DisplayUtil.dip2px(70)) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
                // Returning false leaves the touch unconsumed, so other handling still sees it
                // after the back action.
                return false;
            });
            // The panel fills the sheet, so the bean text branch below is skipped.
            setMainPanelFragment(panelFragment);
        } else if (commonDataBean != null && view instanceof FrameLayout) {
            // Without a panel the dialog shows the bean's text in the middle of the sheet.
            TextView content = new TextView(getContext());
            content.setText(commonDataBean.getContentTitle());
            content.setGravity(Gravity.CENTER);
            int padding = DisplayUtil.dip2px(24);
            content.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            ((FrameLayout) view).addView(content, params);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            COUIBottomSheetDialog dialog = (COUIBottomSheetDialog) getDialog();
            // Reaches the behavior of the standard bottom-sheet container; dragging stays enabled
            // only on pad windows.
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(getDialog()
                    .findViewById(R.id.design_bottom_sheet));
            bottomSheetBehavior.setDraggable(DisplayUtil.isPadWindow());

            if (!needMask) {
                getDialog().findViewById(com.support.panel.R.id.panel_outside).setBackground(new ColorDrawable(Color.parseColor("#10000000")));
            }
            // A null background leaves the dialog's default in place.
            if(background!=null) {
                dialog.k3(background);
            }

            // Hides the view from getDragView only when both it and l1() are non-null.
            if(dialog.l1()!=null && dialog.l1().getDragView()!=null) {
                dialog.l1().getDragView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns this so it can be chained; it must be set before showing, because the value is read
     * in onCreateView.
     */
    public CommonBottomDialog setCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public CommonBottomDialog setMask(boolean needMask) {
        this.needMask = needMask;
        return this;
    }

    public CommonBottomDialog setFixedHeight(boolean fixedHeight) {
        this.fixedHeight = fixedHeight;
        return this;
    }

    /**
     * Unlike the other setters this one does not return the dialog, and it is read only in
     * onStart.
     */
    public void setBackGround(Drawable background) {
        this.background = background;
    }

    @Override
    public void showDialog(FragmentActivity activity) {
        // Shows through the activity's support fragment manager under a fixed tag.
        show(activity.getSupportFragmentManager(), "COMMON_DIALOG");
    }

    public CommonDataBean getCommonDataBean() {
        return commonDataBean;
    }

    /**
     * Read in onCreateView only when no panel fragment was given and the root view is a
     * FrameLayout.
     */
    public void setCommonDataBean(CommonDataBean commonDataBean) {
        this.commonDataBean = commonDataBean;
    }

    public CommonDialogListener getListener() {
        return listener;
    }

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public IDialog setCallBack(CallBack callBack) {
        // Returns this so configuration calls can be chained.
        this.callBack = callBack;
        return this;
    }
}
