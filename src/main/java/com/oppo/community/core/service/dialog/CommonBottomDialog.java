/*
 * Shows a StorePanelFragment inside a bottom-sheet panel. Fixed height, a top-right close button
 * and the outside styling can each be switched by chained setters. onCreateView and onStart read
 * these flags, so the setters take effect only if called before the dialog is shown.
 * onCreateDialog clears the outside mask and links the dismiss animation to the callback.
 * onCreateView sizes the panel, adds the close button and installs the content fragment. onStart
 * locks dragging outside pad window mode and hides the drag handle.
 */
package com.oppo.community.core.service.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.heytap.nearx.uikit.widget.panel.StoreBottomSheetDialog;
import com.heytap.nearx.uikit.widget.panel.StoreBottomSheetDialogFragment;
import com.heytap.nearx.uikit.widget.panel.StorePanelFragment;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.view.dialog.IDialog;
import com.heytap.store.base.core.view.dialog.IDialog.CallBack;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 基础底部弹窗
 */
public class CommonBottomDialog extends StoreBottomSheetDialogFragment implements IDialog {

    /**
     * 配置参数
     */
    private boolean fixedHeight;
    /**
     * The button is added only when this is true and the root view is a FrameLayout.
     */
    private boolean showCloseButton;
    /**
     * When false, onStart gives the panel_outside view a faint translucent background. When true,
     * that view is left as it is.
     */
    private boolean dimOutside;

    /**
     * 事件回调参数
     */
    private CallBack callBack;

    /**
     * 面板中展示的内容fragment
     */
    private StorePanelFragment fragment;

    /**
     * Every option starts out on. Without a fragment, onCreateView installs no content panel and
     * no outside-touch listener.
     */
    public CommonBottomDialog() {
        fixedHeight = true;
        showCloseButton = true;
        dimOutside = true;
    }

    public CommonBottomDialog(StorePanelFragment fragment) {
        this();
        this.fragment = fragment;
    }

    @Override
    public IDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public CommonBottomDialog setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public CommonBottomDialog setFixedHeight(boolean fixedHeight) {
        this.fixedHeight = fixedHeight;
        return this;
    }

    public CommonBottomDialog setDimOutside(boolean dimOutside) {
        this.dimOutside = dimOutside;
        return this;
    }

    @Override
    public int getDialogHeight() {
        // The cast drops the fraction. For a 2400 px screen the base is 1680 px. If a 120 px
        // navigation bar is judged visible, the result is 1560.
        int height = (int) (DisplayUtil.getFullScreenHeight() * 0.7);
        if (isNavigationVisible()) {
            height -= DisplayUtil.getNavigationBarHeight();
        }
        return height;
    }

    @Override
    public void hideDialog() {
        // A call made before showing, or a repeat call, does nothing and does not notify the
        // callback.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
            if (callBack != null) {
                callBack.onDismiss();
            }
        }
    }

    public boolean isNavigationVisible() {
        try {
            // Compares the full display height with the height reported for app use. A gap wider
            // than a threshold is read as a visible navigation bar.
            WindowManager windowManager = (WindowManager) ContextGetterUtils.INSTANCE.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            defaultDisplay.getRealMetrics(dm);
            int realHeight = dm.heightPixels;

            dm = new DisplayMetrics();
            defaultDisplay.getMetrics(dm);
            int height = dm.heightPixels;

            int bottomMargin = Math.abs(realHeight - height);

            // Taller screens get a larger threshold. With realHeight 3200 and height 3040, the 160
            // px gap exceeds 150, so the result is true. With realHeight 2400 the threshold is
            // 120.
            return bottomMargin > (realHeight > 3000 ? 150 : 120);
        } catch (Exception e) {
        }
        // Any failure, such as a null context or window service, counts as no navigation bar.
        return false;
    }

    @Override
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast relies on the parent fragment creating a StoreBottomSheetDialog.
        StoreBottomSheetDialog dialog = (StoreBottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOutsideMaskColor(Color.TRANSPARENT);
        // The callback is also told when the dismiss animation starts, in addition to the call
        // made in hideDialog.
        dialog.setOnDismissAnimationStartListener(() -> {
            if (callBack != null) {
                callBack.onDismiss();
            }
        });
        return dialog;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (fixedHeight) {
            // 530 dp becomes about 1590 px at a density of 3. Any earlier layout params are
            // replaced, with full width.
            int height = DisplayUtil.dip2px(530);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        }

        // 把右上角的关闭按钮置入容器
        if (showCloseButton && view instanceof FrameLayout) {
            // A 45 dp square image. END gravity places it at the top-end corner, because
            // FrameLayout defaults to top.
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.pf_core_base_panel_close);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(45), DisplayUtil.dip2px(45));
            imageParams.gravity = Gravity.END;
            imageView.setCropToPadding(false);
            ((FrameLayout) view).addView(imageView, imageParams);
            imageView.setOnClickListener(v -> {
                hideDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if (fragment != null) {
            // 触摸外部左上角区域时执行返回
            fragment.setOutSideViewOnTouchListener((v, event) -> {
                // Only touches in the top-left 70 by 70 dp square go back. Returning false leaves
                // the event unconsumed.
                if (event.getX() < DisplayUtil.dip2px(70) && event.getY() < DisplayUtil.dip2px(70)) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
                return false;
            });
            // 设置面板的主内容fragment
            setMainPanelFragment(fragment);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            StoreBottomSheetDialog dialog = (StoreBottomSheetDialog) getDialog();
            // 仅pad窗口模式下可拖动
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior =
                    BottomSheetBehavior.from(getDialog().findViewById(com.heytap.nearx.uikit.R.id.design_bottom_sheet));
            // Dragging is enabled only in pad window mode.
            bottomSheetBehavior.setDraggable(DisplayUtil.isPadWindow());

            // 底部滑动窗口遮罩灰色
            if (!dimOutside) {
                // The color string is ARGB, giving black at a low alpha.
                getDialog().findViewById(com.heytap.nearx.uikit.R.id.panel_outside).setBackground(new ColorDrawable(Color.parseColor("#10000000")));
            }

            // 隐藏拖动条
            if (dialog.getDragableLinearLayout() != null && dialog.getDragableLinearLayout().getDragView() != null) {
                dialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDialog(FragmentActivity context) {
        // Every instance uses the same tag, so a tag lookup cannot tell apart two shown instances.
        show(context.getSupportFragmentManager(), "COMMON_DIALOG");
    }

}
