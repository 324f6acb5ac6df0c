/*
 * Shows a progress-style dialog whose title resource id and cancelability come from arguments set
 * by newInstance, so both are kept across fragment recreation. The lifecycle overrides only
 * forward events to the analytics tracker.
 */
package com.platform.usercenter.support.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.ui.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RotatingFragment extends DialogFragment {

    private static final String TITLE = "title";
    private static final String IS_CANCEL = "isCancel";
    public static final String TAG = "RotatingFragment";

    /**
     * title is a string resource id that is later passed to setTitle(int); isCancel decides
     * whether the dialog can be cancelled.
     */
    public static RotatingFragment newInstance(int title, boolean isCancel) {
        final Bundle bundle = new Bundle();
        final RotatingFragment fragment = new RotatingFragment();
        bundle.putInt(TITLE, title);
        bundle.putBoolean(IS_CANCEL, isCancel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // isCancel defaults to false when absent. It is applied to both the fragment and the
        // builder, because DialogFragment applies its own cancelable flag to the dialog it hosts.
        boolean isCancel = requireArguments().getBoolean(IS_CANCEL, false);
        setCancelable(isCancel);
        // A cancel closes the dialog through the listener's dismiss call.
        AppCompatDialog dialog = new COUIAlertDialogBuilder(this.requireContext(), R.style.COUIAlertDialog_Rotating)
                .setOnCancelListener(DialogInterface::dismiss)
                .setCancelable(isCancel)
                .create();
        if (getArguments() != null) {
            dialog.setTitle(requireArguments().getInt(TITLE));
        }
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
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
