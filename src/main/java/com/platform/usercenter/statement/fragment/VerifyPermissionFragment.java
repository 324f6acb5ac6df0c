/*
 * Shows a security alert dialog with an unchecked checkbox and reports the button pressed to the
 * parent fragment manager as a fragment result. SimpleStatementFragment shows it as a child and
 * listens for PERMISSION_FRAGMENT_REQUEST_KEY, reading the boolean under PERMISSION_RESULT_KEY.
 * The positive button stores the startup tip as true and the negative as false before sending the
 * result and dismissing; the checkbox state is only logged.
 */
package com.platform.usercenter.statement.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.NearSecurityAlertDialog;
import com.platform.usercenter.data.R;
import com.platform.usercenter.statement.PermissionListener;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

@Deprecated
public class VerifyPermissionFragment extends DialogFragment {

    /**
     * Serves as the log tag and as the fragment tag SimpleStatementFragment uses to find an
     * existing instance.
     */
    public static final String TAG = VerifyPermissionFragment.class.getSimpleName();

    /**
     * Both keys are read by SimpleStatementFragment's listener; changing either breaks delivery of
     * the result.
     */
    public static final String PERMISSION_FRAGMENT_REQUEST_KEY = "PERMISSION_KEY";
    public static final String PERMISSION_RESULT_KEY = "PERMISSION_RESULT";

    private PermissionListener mPermissionListener;

    public static VerifyPermissionFragment newInstance() {
        return new VerifyPermissionFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPermissionListener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Formats the permission message with the app name string.
        String message = getString(R.string.permission_agreement_message, getString(R.string.app_name_space));
        Dialog permissionDialog = new NearSecurityAlertDialog.Builder(requireActivity())
                .withMessage(message)
                .withCheckBox(true)
                .withChecked(false)
                .withTitleResId(R.string.net_dialog_title)
                .withPositiveResId(R.string.need_perssion_dialog_allow)
                .withNegativeResId(R.string.init_bg_net_dialog_cancel).
                        withOnSelectedListener((dialog, whichButton, isChecked) -> {
                            // The checkbox state is logged here and not used anywhere else.
                            UCLogUtil.e(TAG, "whichButton = " + whichButton + ", ischeck = " + isChecked);
                            // Only the positive and negative buttons are handled; any other
                            // whichButton leaves the dialog open.
                            if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                                UCSPHelper.setCTAStartupTip(requireActivity(), true);
                                Bundle result = new Bundle();
                                result.putBoolean(PERMISSION_RESULT_KEY, true);
                                // The result is set before dismissing; the fragment manager holds
                                // it until the listener's lifecycle is at least started.
                                getParentFragmentManager().setFragmentResult(PERMISSION_FRAGMENT_REQUEST_KEY, result);
                                dismiss();
                            } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                                UCSPHelper.setCTAStartupTip(requireActivity(), false);
                                Bundle result = new Bundle();
                                result.putBoolean(PERMISSION_RESULT_KEY, false);
                                getParentFragmentManager().setFragmentResult(PERMISSION_FRAGMENT_REQUEST_KEY, result);
                                dismiss();
                            }
                        }).create().getAlertDialog();
        permissionDialog.setCanceledOnTouchOutside(false);
        // Consuming the back key and ignoring outside touches means only the two buttons send a
        // result.
        permissionDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return permissionDialog;
    }
}
