/*
 * A bottom-sheet panel that hosts a VideoCommentDialogFragment for a post id and parent id, and
 * serves callers through ICommentDialog. onCreateView fixes the panel height, adds a close button,
 * and embeds the comment fragment with that same height. onStart styles the sheet and allows
 * dragging only in pad windows. The dismiss callback fires from hideDialog, and also from a cancel
 * listener that is attached only after the dialog is shown. A fragment restored from saved state
 * dismisses itself straight away.
 */
package com.oppo.community.feature.post.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.oppo.community.feature.post.ui.reply.QuickPostViewModel;
import com.oppo.community.feature.post.ui.video.VideoCommentDialogFragment;
import com.oppo.community.feature.post.ui.video.VideoDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommentBottomDialog extends COUIBottomSheetDialogFragment implements ICommentDialog {
    /**
     * Read in onCreateView and passed to the comment fragment, so setInputFocused must be called
     * before the dialog is shown.
     */
    private boolean isInputFocused;
    private CommentDialogCallBack callBack;
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private long postId;
    private long parentId;

    public CommentBottomDialog(long postId, long parentId) {
        this.postId = postId;
        this.parentId = parentId;
    }

    public CommentBottomDialog() {
    }

    public boolean isPhoneWindow() {
        return !DisplayUtil.isPadWindow();
    }

    public CommentBottomDialog setInputFocused(boolean isInputFocused) {
        this.isInputFocused = isInputFocused;
        return this;
    }

    @Override
    public int getDialogHeight() {
        // The height is 70% of the full screen height, minus the navigation bar when it is
        // visible. For example, 2400 gives 1680, and with a 130 px bar the result is 1550.
        int dialogHeight = (int) (DisplayUtil.getFullScreenHeight() * 0.7);
        if (isNavigationVisible()) {
            dialogHeight -= DisplayUtil.getNavigationBarHeight();
        }
        return dialogHeight;
    }

    @Override
    public void hideDialog() {
        // The callback fires only if the dialog is actually showing, so repeated calls do not
        // notify twice. dismiss does not trigger the cancel listener, so this path does not also
        // run handleCancel.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
            if (callBack != null) {
                callBack.onDismiss();
            }
        }
    }

    /**
     * Treats a gap between the real display height and the app display height as a navigation bar.
     * The limit is 150 px when the real height is above 3000, and 120 px otherwise. For example,
     * 2400 real and 2280 app gives a diff of 120, which is not over the limit, so the result is
     * false. Any exception also returns false.
     */
    public boolean isNavigationVisible() {
        try {
            WindowManager manager = (WindowManager) ContextGetterUtils.INSTANCE.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            int realHeight = realMetrics.heightPixels;
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int height = metrics.heightPixels;
            int diff = realHeight - height;
            int limit = realHeight > 3000 ? 150 : 120;
            if (Math.abs(diff) > limit) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public ICommentDialog setCallBack(CommentDialogCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance is dismissed at once instead of being rebuilt.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final COUIBottomSheetDialog dialog = (COUIBottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.j3(0);
        // The cancel listener is attached once the dialog is shown, through getDialog().
        dialog.setOnShowListener(this::bindCancelListener);
        return dialog;
    }

    private void bindCancelListener(DialogInterface dialogInterface) {
        getDialog().setOnCancelListener(dialogInterface1 -> handleCancel(dialogInterface1));
    }

    /**
     * Runs on cancel, such as back press or a tap outside the sheet. It clears QuickPostViewModel
     * state first, then notifies the callback.
     */
    private void handleCancel(DialogInterface dialogInterface) {
        QuickPostViewModel.Companion.clear();
        if (callBack != null) {
            callBack.onDismiss();
        }
    }


    @Override
    @Nullable
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Picks a panel height of 530dp when md is over 550dp, and 510dp otherwise. The same max
        // is passed to the comment fragment.
        int md = COUIPanelMultiWindowUtils.j(getContext(), null);
        int max = md > DisplayUtil.dip2px(550f) ? DisplayUtil.dip2px(530f) : DisplayUtil.dip2px(510f);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, max));
        // The close button is added only when the root is a FrameLayout. It is a 45dp square at
        // the top end.
        if (view instanceof FrameLayout) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.pf_core_base_panel_close);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(45), DisplayUtil.dip2px(45));
            layoutParams.gravity = Gravity.END;
            imageView.setCropToPadding(false);
            ((FrameLayout) view).addView(imageView, layoutParams);

            imageView.setOnClickListener(v -> onCloseClick(v));
        }
        // The child fragment receives this dialog's ids, focus flag and panel height.
        VideoCommentDialogFragment fragment = new VideoCommentDialogFragment(postId, parentId, isInputFocused, max, null);
        fragment.setOutSideViewOnTouchListener((v, event) -> onOutsideTouch(v, event));

        setMainPanelFragment(fragment);
        return view;
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        // The close button dismisses through hideDialog, so the callback fires, and the click is
        // then recorded for analytics.
        hideDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean onOutsideTouch(View v, MotionEvent event) {
        //响应外部view点击事件
        if (event.getX() < DisplayUtil.dip2px(70) && event.getY() < DisplayUtil.dip2px(70)) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            View bottomSheet = getDialog().findViewById(com.support.appcompat.R.id.design_bottom_sheet);
            if (Build.VERSION.SDK_INT >= 23) {
                getBottomSheetDialog().k3(new ColorDrawable(getContext().getColor(R.color.oui_color_container_bar)));
            }
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // The sheet is draggable only in a pad window. In phone windows it cannot be dragged.
            bottomSheetBehavior.setDraggable(DisplayUtil.isPadWindow());
            // Only inside VideoDetailActivity does the area outside the panel get its own
            // background color.
            if (getActivity() instanceof VideoDetailActivity)
                getDialog().findViewById(com.support.panel.R.id.panel_outside).setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.oui_color_text_iconbg)));
        }
    }

    @Override
    public void showDialog(FragmentActivity activity) {
        // Shown under the tag "COMMENTS_DIALOG" in the activity's support fragment manager.
        show(activity.getSupportFragmentManager(), "COMMENTS_DIALOG");
    }
}
