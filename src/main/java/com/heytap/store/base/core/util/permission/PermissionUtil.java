/*
 * Wraps Android runtime permission checks and requests for an Activity, plus the dialogs shown
 * after a denial. Each single-permission helper picks a manifest permission and a request code,
 * then hands off to checkAndRequestPermissions or requestPermissions. Those return true only when
 * nothing needs asking; otherwise they start the system request and return false. The grant
 * arrives later through the Activity's result callback, which must forward to
 * onRequestPermissionsResult here; that method matches the request code and either shows a toast
 * or opens a rejection dialog. Below API 23 the Activity-based checks report granted without
 * asking.
 */
package com.heytap.store.base.core.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.platform.tools.ResourcesUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtil {
    /**
     * Both storage permissions, write first; STORAGE_PERMISSIONS_R below holds the same two
     * entries in the same order.
     */
    public static final String[] STORAGE_PERMISSIONS_Q = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] STORAGE_PERMISSIONS_R = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Request codes tell the result callback which request a result belongs to; every constant
     * here has a distinct value, so onRequestPermissionsResult can route on them.
     */
    public static final int PERMISSIONS_OPPO_COMPONENT_SAFE_CODE = 100;
    /**
     * Custom permission string, not one of the Manifest constants; it is requested with code 100.
     */
    public static final String PERMISSIONS_OPPO_COMPONENT_SAFE = "oppo.permission.OPPO_COMPONENT_SAFE";
    public static final int PERMISSIONS_REQUEST_WRITE_AND_READ_EXTERNAL_STORAGE = 108;
    public static final int PERMISSIONS_REQUEST_WRITE_AND_READ_CALENDARS = 106;
    public static final int PERMISSIONS_REQUEST_WRITE_AND_READ_CALENDARS_1 = 107;

    /**
     * Service location (10) and location (11) ask for the same permission; only code 10 makes
     * onRequestPermissionsResult show its toast or dialog.
     */
    public static final int PERMISSIONS_REQUEST_SERVICE_LOCATION = 10;
    public static final int PERMISSIONS_REQUEST_LOCATION = 11;
    public static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 12;
    public static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 13;
    /**
     * Handled by onRequestPermissionsResult with a download toast on grant, or the storage
     * rejection dialog on denial.
     */
    public static final int PERMISSIONS_REQUEST_WRITE_AND_READ_EXTERNAL_STORAGE_FOR_DOWNLOAD = 109;
    public static final int PERMISSIONS_REQUEST_USE_CAMERA = 14;
    public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 15;
    public static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 16;
    public static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 17;
    public static final int PERMISSIONS_REQUEST_WRITE_CALENDARS = 18;
    public static final int PERMISSIONS_REQUEST_READ_CALENDARS = 19;
    public static final int PERMISSIONS_REQUEST_READ_PHONE_NUMBERS = 20;

    private static final String TAG = "PermissionUtil";

    /**
     * Returns true if the camera is already granted or the device is below API 23; otherwise
     * starts the request with code 14 and returns false, so the caller must wait for the result
     * callback.
     */
    public static boolean checkAndRequestCameraPermission(Activity activity) {
        String CAMERA = Manifest.permission.CAMERA;
        return checkAndRequestPermission(activity, CAMERA, PERMISSIONS_REQUEST_USE_CAMERA);
    }

    /**
     * Fine location with code 11; onRequestPermissionsResult does not react to this code, so the
     * caller handles its own result.
     */
    public static boolean checkAndRequestLocationPermission(Activity activity) {
        String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
        return checkAndRequestPermission(activity, LOCATION, PERMISSIONS_REQUEST_LOCATION);
    }

    /** Location for the service-network search: same permission as above, own request code. */
    public static boolean checkAndRequestServiceLocationPermission(Activity activity) {
        String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
        return checkAndRequestPermission(activity, LOCATION, PERMISSIONS_REQUEST_SERVICE_LOCATION);
    }

    public static boolean checkAndRequestReadExternalStorage(Activity activity) {
        String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
        return checkAndRequestPermission(activity, READ_EXTERNAL_STORAGE, PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    public static boolean checkAndRequestReadPhoneState(Activity activity) {
        String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
        return checkAndRequestPermission(activity, READ_PHONE_STATE, PERMISSIONS_REQUEST_READ_PHONE_STATE);
    }

    public static boolean checkAndRequestReadContactsPermission(Activity activity) {
        String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
        return checkAndRequestPermission(activity, READ_CONTACTS, PERMISSIONS_REQUEST_READ_CONTACTS);
    }

    public static boolean checkAndRequestRecordAudioPermission(Activity activity) {
        String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
        return checkAndRequestPermission(activity, RECORD_AUDIO, PERMISSIONS_REQUEST_RECORD_AUDIO);
    }

    /**
     * Checks one read permission chosen by API level: READ_MEDIA_IMAGES on API 33 (TIRAMISU) and
     * above, READ_EXTERNAL_STORAGE below. It goes through requestPermissions, and the result is
     * reported under code 17.
     */
    public static boolean checkAndRequestWriteExternalStorage(Activity activity) {

        String[] STORAGE_PERMISSIONS = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return requestPermissions(activity, STORAGE_PERMISSIONS, PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Same flow as the other helpers, using the custom permission string and code 100.
     */
    public static boolean checkAndRequestOppoComponentSafePermission(Activity activity) {
        String WRITE_CALENDAR = PERMISSIONS_OPPO_COMPONENT_SAFE;
        return checkAndRequestPermission(activity, WRITE_CALENDAR, PERMISSIONS_OPPO_COMPONENT_SAFE_CODE);
    }

    public static boolean checkAndRequestWriteCalendarPermission(Activity activity) {
        String WRITE_CALENDAR = Manifest.permission.WRITE_CALENDAR;
        return checkAndRequestPermission(activity, WRITE_CALENDAR, PERMISSIONS_REQUEST_WRITE_CALENDARS);
    }

    public static boolean checkAndRequestReadCalendarPermission(Activity activity) {
        String READ_CALENDAR = Manifest.permission.READ_CALENDAR;
        return checkAndRequestPermission(activity, READ_CALENDAR, PERMISSIONS_REQUEST_READ_CALENDARS);
    }

    /**
     * Single-permission adapter; the argument order differs from checkAndRequestPermissions, which
     * takes the code before the varargs.
     */
    public static boolean checkAndRequestPermission(Activity activity, String perm, int requestCode) {
        return checkAndRequestPermissions(activity, requestCode, perm);
    }

    public static boolean checkAndRequestReadPhoneNumbers(Activity activity) {
        String permission = Manifest.permission.READ_PHONE_NUMBERS;
        return checkAndRequestPermission(activity, permission, PERMISSIONS_REQUEST_READ_PHONE_NUMBERS);
    }

    /**
     * Checks each permission in order. At the first one not granted it requests the whole perms
     * array, already-granted entries included, and returns false without checking the rest.
     * Returns true when all are granted, when perms is empty, or below API 23.
     */
    public static boolean checkAndRequestPermissions(Activity activity, int requestCode, String... perms) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String perm : perms) {
                int permission = activity.checkSelfPermission(perm);
                LogUtils.d(TAG, "perm = " + permission + ", " + Arrays.toString(perms));
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // Any exception from the request is logged and still reported as false, so a
                    // failed request looks the same to callers as a pending one.
                    try {
                        activity.requestPermissions(perms, requestCode);
                        return false;
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Must be called from the Activity's permission-result callback. Only codes 10 and 109 get a
     * response; every other code is ignored. Only the first grant result is read. An empty
     * permissions array, which the system delivers when the request is interrupted, leads to no
     * toast and no dialog.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_SERVICE_LOCATION) {
            if (permissions.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The toast uses the application context from ContextGetterUtils, not the
                    // Activity, for both the text lookup and the display.
                    ToastUtil.show(ContextGetterUtils.INSTANCE.getContext(), ResourcesUtils.INSTANCE.getString(R.string.pf_core_base_service_location_toast));
                } else {
                    showLocationDialog(activity);
                }
            }
        }
        if (requestCode == PERMISSIONS_REQUEST_WRITE_AND_READ_EXTERNAL_STORAGE_FOR_DOWNLOAD) {
            if (permissions.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(ContextGetterUtils.INSTANCE.getContext(), ResourcesUtils.INSTANCE.getString(R.string.pf_core_base_download_permission_toast));
                } else {
                    showWriteDialog(activity);
                }
            }
        }
    }

    /**
     * Unlike checkAndRequestPermissions, this collects only the permissions not yet granted and
     * requests just those. Example: {CAMERA granted, RECORD_AUDIO denied} requests {RECORD_AUDIO}
     * and returns false. Returns true if nothing is missing, if the array is empty, or below API
     * 23.
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> uncheckPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; ++i) {
                int permission = activity.checkSelfPermission(permissions[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    uncheckPermissions.add(permissions[i]);
                }
            }
            if (uncheckPermissions.size() > 0) {
                String[] perms = new String[uncheckPermissions.size()];
                // toArray fills the pre-sized array, keeping the input order of the missing
                // permissions.
                perms = uncheckPermissions.toArray(perms);
                // An ArrayIndexOutOfBoundsException from the request is swallowed, and false is
                // still returned because permissions were missing.
                try {
                    activity.requestPermissions(perms, requestCode);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Two-button dialog whose title and button texts come from resources, with hint as the body.
     * The positive button opens this app's system details page, where the user can grant
     * permissions by hand; the negative button only dismisses. Each click is passed to the
     * analytics helper after the dialog is dismissed.
     */
    private static void showPermissionDialog(final Activity activity, String hint) {
        new COUIAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.permission_dialog_title))
                .setMessage(hint)
                .setPositiveButton(activity.getString(R.string.permission_dialog_goto), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI naming this app makes the settings screen open this
                        // app's own page.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        dialogInterface.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                })
                .setNegativeButton(activity.getString(R.string.permission_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                }).show();
    }

    /**
     * Shows the settings-redirect dialog with the phone-state explanation; it requests nothing
     * itself.
     */
    public static void showPhoneState(final Activity activity) {
        showPermissionDialog(activity, activity.getString(R.string.permission_phone_state_dialog_content));
    }

    public static void showCalenderPermissionDialog(final Activity activity) {
        // Builds the calendar rejection dialog from PermissionDialog with no click listener and
        // shows it at once.
        new PermissionDialog().showRejectCalenderDialog(activity, null).show();
    }

    public static void showCameraDialog(final Activity context) {
        // Unlike the other rejection dialogs, this one supplies a listener that dismisses and
        // reports the click to analytics.
        new PermissionDialog().showRejectCameraDialog(context, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).show();
    }

    public static void showLocationDialog(final Activity context) {
        new PermissionDialog().showRejectLocationDialog(context, null).show();
    }

    public static void showWriteDialog(final Activity context) {
        new PermissionDialog().showRejectStorageDialog(context, null).show();
    }

    /**
     * Check only, never requests. It needs no Activity because it reads the application context,
     * so it can run outside a screen.
     */
    public static boolean checkLocationPermission() {
        return ContextCompat.checkSelfPermission(ContextGetterUtils.INSTANCE.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check only, never requests; returns true below API 23.
     */
    public static boolean checkPermission(Activity activity, String perm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = activity.checkSelfPermission(perm);
            return permission == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }
}
