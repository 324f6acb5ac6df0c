/*
 * Shows a bottom-sheet confirmation built from up to four strings in its arguments. It reports the
 * user's choice through the parent FragmentManager's fragment-result API under REQUEST_KEY. A
 * button click records the choice in mClickConfirm and dismisses the sheet, but the result itself
 * is sent only from onDestroy. Closing by back, outside touch or dragging therefore also produces
 * a result, unless the activity is being recreated. The remaining lifecycle overrides only forward
 * events to the analytics tracker.
 */
package com.platform.usercenter.support.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.textviewcompatutil.COUITextViewCompatUtil;
import com.platform.usercenter.ui.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * 权限 底部的弹框
 */
public class BottomAuthorityDialog extends DialogFragment {

    public static final String TAG = "BottomAuthorityDialog";

    public static final String REQUEST_KEY = "authority_request_key";

    public static final String BUNDLE_KEY = "authority_bundle_key";
    public static final String BUNDLE_KEY_TYPE = "authority_bundle_key_type";
    private static final String AUTHORITY_TITLE = "authority_title";
    private static final String AUTHORITY_CONTENT = "authority_content";
    private static final String AUTHORITY_BUTTON = "authority_button";
    private static final String AUTHORITY_CANCEL_BUTTON = "authority_cancel_button";
    /**
     * Tri-state: null means the sheet closed without a button press; true and false are set by the
     * confirm and cancel buttons.
     */
    private Boolean mClickConfirm = null;
    private COUIBottomSheetDialog mBottomSheetDialog;

    /**
     * Stores the choice before dismissing, so the value is already in place when onDestroy sends
     * the result.
     */
    private void clickResult(boolean isConfirm) {
        mClickConfirm = isConfirm;
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }

    }

    /**
     * 创建底部dialog的内容视图.
     */
    @SuppressLint("InflateParams")
    @NotNull
    private View createDialogView() {
        // Inflated with a null parent because the view becomes the content of the bottom-sheet
        // dialog, which supplies its own container.
        final View view = getLayoutInflater().inflate(R.layout.usercenter_ui_bottom_authority_dialog, null);

        final TextView tvTitle = view.findViewById(R.id.tv_bottom_authority_dialog_title);
        final TextView tvContent = view.findViewById(R.id.tv_bottom_authority_dialog_content);
        final TextView tvCancel = view.findViewById(R.id.tv_bottom_authority_dialog_cancel);
        final COUIButton btnConfirm = view.findViewById(R.id.nearx_nbt_bottom_authority_dialog_confirm);
        COUITextViewCompatUtil.applyCompatStyle(tvCancel);

        // Each string replaces the layout's text only when non-empty, so the "" values passed by
        // the shorter newInstance overloads keep the layout's own texts. The cancel view is made
        // visible only when a cancel label is supplied.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_TITLE))) {
                tvTitle.setText(bundle.getString(AUTHORITY_TITLE));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CONTENT))) {
                tvContent.setText(bundle.getString(AUTHORITY_CONTENT));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_BUTTON))) {
                btnConfirm.setText(bundle.getString(AUTHORITY_BUTTON));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CANCEL_BUTTON))) {
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setText(bundle.getString(AUTHORITY_CANCEL_BUTTON));
            }
        }

        // Both buttons go through clickResult before notifying the analytics helper.
        btnConfirm.setOnClickListener(v -> {
            clickResult(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvCancel.setOnClickListener(v -> {
            clickResult(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return view;
    }


    /**
     * Content-only variant: title, button and cancel label are empty, so the layout defaults stay
     * and the cancel view is not made visible.
     */
    @NonNull
    public static BottomAuthorityDialog newInstance(String content) {
        return newInstance("", content, "");
    }

    /**
     * Encodes the tri-state as two entries. Confirm gives (true, 1), cancel gives (false, -1), and
     * a close without a button gives (false, 0). BUNDLE_KEY alone cannot tell cancel from a plain
     * close; listeners must read BUNDLE_KEY_TYPE for that.
     */
    private void setResult(@Nullable Boolean isConfirm) {
        final Bundle result = new Bundle();
        result.putBoolean(BUNDLE_KEY, isConfirm == null ? false : isConfirm);
        result.putInt(BUNDLE_KEY_TYPE, isConfirm == null ? 0 : (isConfirm ? 1 : -1));
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Outside touch, dragging and back can all close the sheet, and each such close leaves
        // mClickConfirm null.
        mBottomSheetDialog = new COUIBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.getBehavior().setDraggable(true);
        mBottomSheetDialog.setCancelable(true);//DialogFragment 默认是true
        mBottomSheetDialog.setContentView(this.createDialogView());
        return mBottomSheetDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The result is not sent while the activity is being recreated for a configuration change,
        // since the dialog is shown again afterwards.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }
        setResult(mClickConfirm);
    }

    /**
     * Uses commitAllowingStateLoss, so showing after the host has saved its state does not throw;
     * the added fragment may then be missing after a state restore.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        final FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @NonNull
    public static BottomAuthorityDialog newInstance(String title, String content, String button) {
        return newInstance(title, content, button, "");
    }

    /**
     * All four strings go into the arguments bundle, which is kept across fragment recreation, so
     * createDialogView can rebuild the texts each time.
     */
    @NonNull
    public static BottomAuthorityDialog newInstance(String title, String content, String button, String cancelButton) {
        final BottomAuthorityDialog fragment = new BottomAuthorityDialog();
        final Bundle bundle = new Bundle();
        bundle.putString(AUTHORITY_TITLE, title);
        bundle.putString(AUTHORITY_CONTENT, content);
        bundle.putString(AUTHORITY_BUTTON, button);
        bundle.putString(AUTHORITY_CANCEL_BUTTON, cancelButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This and the following overrides call super and then forward the event to
     * FragmentTrackHelper; none of them touches the dialog's result.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
