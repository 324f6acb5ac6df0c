/*
 * Shows a centred alert with a title, a message and a single positive button whose clicks go to
 * the listener handed to newInstance. A back-key release is reported separately, as an empty
 * fragment result under CENTER_AUTHORITY_DIALOG_BACK on the parent FragmentManager, and the dialog
 * is then dismissed. onCreateDialog picks a centred style when ScreenAdapterUtil.isGridLeast8 is
 * true, and restyles the positive button after showing the dialog. The lifecycle overrides only
 * forward events to the analytics tracker.
 */
package com.platform.usercenter.support.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.version.COUIVersionUtil;
import com.platform.usercenter.support.util.ScreenAdapterUtil;
import com.platform.usercenter.ui.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 权限 中间的弹框
 */
public class CenterAuthorityDialog extends DialogFragment {

    public static final String TAG = "CenterAuthorityDialog";
    /**
     * Request key for the back-key result; the bundle is Bundle.EMPTY, so receiving the key is the
     * whole signal.
     */
    public static final String CENTER_AUTHORITY_DIALOG_BACK = "center_authority_dialog_back";
    private static final String AUTHORITY_TITLE = "authority_title";
    private static final String AUTHORITY_CONTENT = "authority_content";
    private static final String AUTHORITY_BUTTON = "authority_button";

    /**
     * Held on the instance, not in the arguments, so an instance recreated later has none.
     */
    private DialogInterface.OnClickListener mOnClickListener;

    /**
     * Title and button text are empty, so the positive button falls back to the default confirm
     * string.
     */
    @NonNull
    public static CenterAuthorityDialog newInstance(String content, DialogInterface.OnClickListener listener) {
        return newInstance("", content, "", listener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        AlertDialog dialog;

        // An empty or missing button text falls back to the default confirm string resource, so
        // the positive button always has a label.
        final String buttonText = bundle.getString(AUTHORITY_BUTTON);
        final CharSequence positiveText = TextUtils.isEmpty(buttonText)
                ? getString(R.string.uc_ui_authority_dialog_confirm_button_text) : buttonText;

        // When true, the builder gets the COUIAlertDialog_Center style; otherwise it uses the
        // default style. Both branches set the same title, message and positive button.
        if (ScreenAdapterUtil.isGridLeast8(requireContext())) {
            dialog = new COUIAlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Center)
                    .setTitle(bundle.getString(AUTHORITY_TITLE))
                    .setMessage(bundle.getString(AUTHORITY_CONTENT))
                    .setPositiveButton(positiveText, mOnClickListener)
                    .create();
        } else {
            dialog = new COUIAlertDialogBuilder(requireContext())
                    .setTitle(bundle.getString(AUTHORITY_TITLE))
                    .setMessage(bundle.getString(AUTHORITY_CONTENT))
                    .setPositiveButton(positiveText, mOnClickListener)
                    .create();
        }


        // Only an ACTION_UP of KEYCODE_BACK is consumed; returning true skips the default back
        // handling, so the dialog's own cancel path does not run. Any other key, or the back key's
        // ACTION_DOWN, falls through to default and returns false.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            switch (keyEvent.getAction()) {
                case KeyEvent.ACTION_UP:
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getParentFragmentManager().setFragmentResult(CENTER_AUTHORITY_DIALOG_BACK, Bundle.EMPTY);
                        dialog.dismiss();
                        return true;
                    }
                default:
                    break;
            }
            return false;
        });
        // Shown here so that the alert's button views exist before the lookup;
        // android.R.id.button1 is the positive button, and the null check covers a lookup that
        // finds nothing.
        dialog.show();
        final Button button = dialog.findViewById(android.R.id.button1);
        if (button != null) {
            button.setTextColor(0xff39bf56);
            // 版本12以下使用fake bold，其他版本使用 sans-serif-medium
            if (COUIVersionUtil.getOSVersionCode() < 12) {
                button.getPaint().setFakeBoldText(true);
            } else {
                final Typeface tf = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                button.setTypeface(tf);
            }
        }
        return dialog;
    }


    /**
     * Title, message and button text go into the arguments, while the listener is assigned
     * directly on the new instance.
     */
    @NonNull
    public static CenterAuthorityDialog newInstance(String title, String content, String button, DialogInterface.OnClickListener listener) {
        // The listener is stored on this instance only, as noted on the field.
        final CenterAuthorityDialog fragment = new CenterAuthorityDialog();
        fragment.mOnClickListener = listener;
        final Bundle bundle = new Bundle();
        bundle.putString(AUTHORITY_TITLE, title);
        bundle.putString(AUTHORITY_CONTENT, content);
        bundle.putString(AUTHORITY_BUTTON, button);
        fragment.setArguments(bundle);
        return fragment;
    }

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
