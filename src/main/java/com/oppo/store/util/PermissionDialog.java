/*
 * Asks for camera, location or storage permission behind a rationale dialog, and builds a dialog
 * that sends the user to the app's settings. The three static rationale methods check the
 * permission first and return true at once if it is granted. Otherwise they show a dialog that
 * keys cannot close and return false. The system request goes out only when the user taps the
 * positive button, through PermissionUtil.requestMissingPermissions, so the result reaches the
 * activity later under the caller's requestCode. createSettingsDialog is the only instance method,
 * and it keeps the dialog it built in a field.
 */
package com.oppo.store.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.store.base.core.util.GotoSettingsUtil;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;

public class PermissionDialog {
    /**
     * Overwritten by each createSettingsDialog call that gets a non-null activity; it holds the
     * most recently built settings dialog.
     */
    AlertDialog alertDialog = null;

    /**
     * Returns true only if CAMERA is already granted. False means a rationale dialog is now
     * showing and the caller must wait for the permission result instead of going ahead.
     */
    public static boolean showCameraRationale(final Activity activity, final int requestCode) {
        if (PermissionUtil.hasPermission(activity, "android.permission.CAMERA")) {
            return true;
        }
        new NearAlertDialog.Builder(activity).setTitle(activity.getString(R.string.before_permission_ask_tips)).setMessage(activity.getString(R.string.before_permission_camera)).setPositiveButton(activity.getString(R.string.understood), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Runs after dismiss, so the system prompt replaces the rationale rather than
                // stacking on it; requestCode is passed through unchanged for the activity's
                // result callback.
                PermissionUtil.requestMissingPermissions(activity, new String[]{"android.permission.CAMERA"}, requestCode);
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consume all key events so the dialog cannot be dismissed with Back
                return true;
            }
        }).create().show();
        // False is returned as soon as the dialog is shown, before the user has tapped anything.
        return false;
    }

    /**
     * Same flow as showCameraRationale, for ACCESS_FINE_LOCATION.
     */
    public static boolean showLocationRationale(final Activity activity, final int requestCode) {
        if (PermissionUtil.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            return true;
        }
        new NearAlertDialog.Builder(activity).setTitle(activity.getString(R.string.before_permission_ask_tips)).setMessage(activity.getString(R.string.before_permission_location)).setPositiveButton(activity.getString(R.string.understood), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                PermissionUtil.requestMissingPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, requestCode);
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consume all key events so the dialog cannot be dismissed with Back
                return true;
            }
        }).create().show();
        return false;
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE decides the early true return, but the set requested on tap
     * comes from DeviceInfoUtil.useStoragePermissions().
     */
    public static boolean showStorageRationale(final Activity activity, final int requestCode) {
        if (PermissionUtil.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return true;
        }
        new NearAlertDialog.Builder(activity).setTitle(activity.getString(R.string.before_permission_ask_tips)).setMessage(activity.getString(R.string.before_permission_storage)).setPositiveButton(activity.getString(R.string.understood), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // requestMissingPermissions then drops any entry of the chosen array that is
                // already granted, so only the missing ones reach the system prompt.
                String[] strArr = DeviceInfoUtil.useStoragePermissions() ? PermissionUtil.STORAGE_PERMISSIONS : PermissionUtil.STORAGE_PERMISSIONS_FALLBACK;
                PermissionUtil.requestMissingPermissions(activity, strArr, requestCode);
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consume all key events so the dialog cannot be dismissed with Back
                return true;
            }
        }).create().show();
        return false;
    }

    /**
     * Builds the dialog but does not show it, so the caller must call show() on the result.
     * Returns null, and leaves the field unchanged, when activity is null.
     */
    public AlertDialog createSettingsDialog(final Activity activity, String message, final DialogInterface.OnClickListener onClickListener) {
        if (activity == null) {
            return null;
        }
        this.alertDialog = new NearAlertDialog.Builder(activity).setTitle(activity.getString(R.string.permission_dialog_title)).setMessage(message).setPositiveButton(activity.getString(R.string.permission_dialog_goto), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // The settings screen opens only when a listener was supplied; with a null
                // listener, the positive button neither navigates nor calls back.
                if (onClickListener != null) {
                    GotoSettingsUtil.goToSettings(activity);
                    onClickListener.onClick(dialogInterface, i);
                }
            }
        }).setNegativeButton(activity.getString(R.string.permission_dialog_cancel), new DialogInterface.OnClickListener() {
            // The cancel path calls the same listener, so the caller tells the two buttons apart
            // by the int argument, not by the listener.
            public void onClick(DialogInterface dialogInterface, int i) {
                DialogInterface.OnClickListener listener = onClickListener;
                if (listener != null) {
                    listener.onClick(dialogInterface, i);
                }
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consume all key events so the dialog cannot be dismissed with Back
                return true;
            }
        }).create();
        return this.alertDialog;
    }
}
