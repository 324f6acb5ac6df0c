/*
 * Handles the result of permission request code 17 for an activity. A denied phone-state or
 * storage permission shows a toast and finishes the activity, while a denied fine-location
 * permission only shows a toast. A granted phone-state permission triggers an IMEI read. The
 * listener given at construction then learns whether the flow may continue.
 */
package com.oppo.store.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.oppo.store.ContextGetter;

public class PermissionsGrantHelperV2 {
    /**
     * May be null, in which case results are still processed but nobody is notified.
     */
    private final OnNextStepWithPermissionListener listener;
    private final AppCompatActivity activity;

    public PermissionsGrantHelperV2(AppCompatActivity activity, OnNextStepWithPermissionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private void notifyNextStep(boolean isCommonPermissionGranted) {
        if (listener != null) {
            listener.onNextStep(isCommonPermissionGranted);
        }
    }

    /**
     * Results for any other request code are ignored without calling the listener.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode != 17) {
            return;
        }
        try {
            boolean noReadPhonePermission = false;
            // Entries are walked in order, and the loop stops at the first blocking denial. Later
            // entries, including a granted phone-state permission, are then not handled. An empty
            // result, as for a cancelled request, reaches the listener as true.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        ToastUtil.show(ContextGetter.getContext(), activity.getString(com.heytap.store.base.core.R.string.no_phone_state_permission));
                        activity.finish();
                        noReadPhonePermission = true;
                        break;
                    }
                    if (permissions[i].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtil.show(ContextGetter.getContext(), activity.getString(com.heytap.store.base.core.R.string.no_write_storage_permission));
                        activity.finish();
                        noReadPhonePermission = true;
                        break;
                    }
                    if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ToastUtil.show(ContextGetter.getContext(), activity.getString(com.heytap.store.base.core.R.string.no_read_storage_permission));
                        activity.finish();
                        noReadPhonePermission = true;
                        break;
                    }
                    // A location denial does not set the flag, so the loop continues and the
                    // listener still receives true.
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ToastUtil.show(ContextGetter.getContext(), activity.getString(com.heytap.store.base.core.R.string.no_location_permission));
                    }
                }

                if (permissions[i].equals(android.Manifest.permission.READ_PHONE_STATE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    DeviceInfoUtil.getImei(activity);
                }
            }
            if (!noReadPhonePermission) {
                // The listener receives true whenever the activity was not finished.
                notifyNextStep(true);
            }
        } catch (Exception e) {
            // Any exception reports false to the listener, for example a grantResults array
            // shorter than permissions.
            notifyNextStep(false);
            e.printStackTrace();
        }

    }

    public interface OnNextStepWithPermissionListener {
        void onNextStep(boolean isCommonPermissionGranted);
    }
}
