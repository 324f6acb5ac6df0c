/*
 * Checks and requests Android runtime permissions, and reacts to some of the system's results.
 * Each requestXxxPermission wrapper forwards one permission and a fixed request code to
 * requestPermissions. requestMissingPermissions asks only for the entries of an array that are not
 * yet granted. onRequestPermissionsResult acts on codes 10 and 109 only, showing a toast when the
 * permission is granted or a dialog that links to settings when it is denied. Below API 23 every
 * check and request method reports success without calling the runtime-permission APIs.
 */
package com.oppo.store.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.oppo.store.ContextGetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtil {
    /**
     * Request codes echoed back to onRequestPermissionsResult. The wrapper methods below pass the
     * matching literal numbers, for example 14 for REQUEST_CAMERA, so changing a constant does not
     * change what they send.
     */
    public static final int REQUEST_CAMERA = 14;
    public static final int REQUEST_CODE_106 = 106;
    public static final int REQUEST_CODE_107 = 107;
    public static final int REQUEST_CODE_108 = 108;
    public static final int REQUEST_COMPONENT_SAFE = 100;
    /**
     * A custom permission string, requested under REQUEST_COMPONENT_SAFE (100) by
     * requestComponentSafePermission.
     */
    public static final String COMPONENT_SAFE_PERMISSION = "oppo." + "permission.OPPO_COMPONENT_SAFE";
    public static final int REQUEST_CONTACTS = 15;
    public static final int REQUEST_DOWNLOAD = 109;
    public static final int REQUEST_FINE_LOCATION = 10;
    public static final int REQUEST_LOCATION = 11;
    public static final int REQUEST_PHONE_NUMBERS = 20;
    public static final int REQUEST_PHONE_STATE = 13;
    public static final int REQUEST_READ_CALENDAR = 19;
    public static final int REQUEST_READ_STORAGE = 12;
    public static final int REQUEST_RECORD_AUDIO = 16;
    public static final int REQUEST_STORAGE = 17;
    public static final int REQUEST_WRITE_CALENDAR = 18;
    /**
     * Passed to requestMissingPermissions, which filters out entries already granted, so order
     * here is the order of the system prompt.
     */
    public static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] STORAGE_PERMISSIONS_FALLBACK = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static final String TAG = "PermissionUtil";

    public static boolean requestCameraPermission(Activity activity) {
        return requestPermission(activity, "android.permission.CAMERA", 14);
    }

    public static boolean requestComponentSafePermission(Activity activity) {
        return requestPermission(activity, "oppo." + "permission.OPPO_COMPONENT_SAFE", 100);
    }

    public static boolean requestFineLocationPermission(Activity activity) {
        return requestPermission(activity, "android.permission.ACCESS_FINE_LOCATION", 10);
    }

    /**
     * Sends code 11, not 10. onRequestPermissionsResult ignores 11, so a result from this path
     * gets no toast or settings dialog.
     */
    public static boolean requestLocationPermission(Activity activity) {
        return requestPermission(activity, "android.permission.ACCESS_FINE_LOCATION", 11);
    }

    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        return requestPermissions(activity, requestCode, permission);
    }

    /**
     * Checks each permission in order and, at the first one not granted (not 0), requests the
     * whole array, granted entries included, then returns false. Example: CAMERA granted and
     * RECORD_AUDIO denied gives a request for both and false. True means every entry was granted,
     * the array was empty, or the API level is below 23.
     */
    public static boolean requestPermissions(Activity activity, int requestCode, String... permissions) {
        int checkSelfPermission;
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                checkSelfPermission = activity.checkSelfPermission(permission);
                // Logs the state of each checked permission with the full array, before deciding.
                LogUtil.logDebugTagged("PermissionUtil", "perm = " + checkSelfPermission + ", " + Arrays.toString(permissions));
                if (checkSelfPermission != 0) {
                    try {
                        // A failed request is only logged; the method still returns false, as if a
                        // prompt were pending.
                        activity.requestPermissions(permissions, requestCode);
                    } catch (Exception e) {
                        LogUtil.logErrorAlways("PermissionUtil", e.getMessage());
                    }
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean requestReadCalendarPermission(Activity activity) {
        return requestPermission(activity, "android.permission.READ_CALENDAR", 19);
    }

    public static boolean requestReadContactsPermission(Activity activity) {
        return requestPermission(activity, "android.permission.READ_CONTACTS", 15);
    }

    public static boolean requestReadPhoneNumbersPermission(Activity activity) {
        return requestPermission(activity, "android.permission.READ_PHONE_NUMBERS", 20);
    }

    public static boolean requestReadPhoneStatePermission(Activity activity) {
        return requestPermission(activity, "android.permission.READ_PHONE_STATE", 13);
    }

    public static boolean requestReadStoragePermission(Activity activity) {
        return requestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE", 12);
    }

    public static boolean requestRecordAudioPermission(Activity activity) {
        return requestPermission(activity, "android.permission.RECORD_AUDIO", 16);
    }

    public static boolean requestStoragePermission(Activity activity) {
        return requestMissingPermissions(activity, DeviceInfoUtil.useStoragePermissions() ? STORAGE_PERMISSIONS : STORAGE_PERMISSIONS_FALLBACK, 17);
    }

    public static boolean requestWriteCalendarPermission(Activity activity) {
        return requestPermission(activity, "android.permission.WRITE_CALENDAR", 18);
    }

    /**
     * Uses the application context from ContextGetter, so it needs no Activity, and it goes
     * through ContextCompat instead of an explicit SDK_INT check.
     */
    public static boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(ContextGetter.getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    public static boolean hasPermission(Activity activity, String permission) {
        // The short-circuit keeps Activity.checkSelfPermission, an API 23 method, from being
        // called on older releases.
        return Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(permission) == 0;
    }

    /**
     * permissions and grantResults are parallel arrays. Only the first matching entry is acted on: granted
     * shows a toast, denied shows the settings dialog. Empty arrays, which the system delivers
     * when the request is interrupted, do nothing.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Example: code 10, permissions [ACCESS_FINE_LOCATION], grantResults [-1] goes to
        // showLocationDialog; [0] shows the location toast instead.
        if (requestCode == 10) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals("android.permission.ACCESS_FINE_LOCATION")) {
                    if (grantResults[i] == 0) {
                        ToastUtil.showToast(ContextGetter.getContext(), ContextGetter.getContext().getString(R.string.service_location_toast));
                    } else {
                        showLocationDialog(activity);
                    }
                    break;
                }
            }
        }
        // Every code except 109 stops here, including 10 once its own branch has run.
        if (requestCode != 109) {
            return;
        }
        // Only WRITE_EXTERNAL_STORAGE is looked at; a READ_EXTERNAL_STORAGE result in the same
        // callback is ignored.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (grantResults[i] == 0) {
                    ToastUtil.showToast(ContextGetter.getContext(), ContextGetter.getContext().getString(R.string.download_permission_toast));
                } else {
                    showStorageDialog(activity);
                }
                return;
            }
        }
    }

    /**
     * Unlike requestPermissions, it requests only what is missing. Example: WRITE granted and READ
     * denied sends just [READ]. Returns true when nothing was missing or the API level is below
     * 23; otherwise false, even if the request threw.
     */
    public static boolean requestMissingPermissions(Activity activity, String[] permissions, int requestCode) {
        ArrayList arrayList = new ArrayList();
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permissions.length; i++) {
                if (activity.checkSelfPermission(permissions[i]) != 0) {
                    arrayList.add(permissions[i]);
                }
            }
            if (arrayList.size() > 0) {
                try {
                    activity.requestPermissions((String[]) arrayList.toArray(new String[arrayList.size()]), requestCode);
                } catch (ArrayIndexOutOfBoundsException unused) {
                }
                return false;
            }
        }
        return true;
    }

    public static void showCalendarDialog(Activity activity) {
        showSettingsDialog(activity, activity.getString(R.string.permission_calendar_dialog_context));
    }

    public static void showCameraDialog(Activity activity) {
        showSettingsDialog(activity, activity.getString(R.string.permission_camera_content));
    }

    public static void showLocationDialog(Activity activity) {
        showSettingsDialog(activity, activity.getString(R.string.permission_service_location_dialog_content));
    }

    /**
     * Shows the dialog at once. It sets no key listener, unlike the rationale dialogs, so keys are
     * handled as the dialog normally handles them.
     */
    private static void showSettingsDialog(final Activity activity, String message) {
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.permission_dialog_title)).setMessage(message).setPositiveButton(activity.getString(R.string.permission_dialog_goto), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A "package" URI with this app's package name makes the settings screen open on
                // this app's own details page.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                dialogInterface.dismiss();
            }
        }).setNegativeButton(activity.getString(R.string.permission_dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    public static void showStorageDialog(Activity activity) {
        showSettingsDialog(activity, activity.getString(R.string.permission_read_and_write_content));
    }

    public static void showPhoneStateDialog(Activity activity) {
        showSettingsDialog(activity, activity.getString(R.string.permission_phone_state_dialog_content));
    }

}
