/*
 * Shows a one-button alert for an installed package when the dispatcher asks for it, keeping one
 * dialog at a time in the dialog field. Each start closes the previous dialog, and the button
 * closes the current one and then reports the click to the Sensors analytics helper.
 */
package com.heytap.store.usercenter.vip;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.platform.sdk.center.dispatcher.IAcMBADispatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AcMBAIml implements IAcMBADispatcher {

    AlertDialog dialog = null;

    @Override
    public boolean startMBADialog(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        PackageItemInfo applicationInfo;
        try {

            // A package that is not installed throws NameNotFoundException, so the method returns
            // false and shows no dialog.
            applicationInfo = packageManager.getApplicationInfo(pkgName, 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        applicationInfo.loadLabel(packageManager);

        // Closing first keeps an earlier dialog from staying on screen once the field is
        // overwritten.
        dismissDialog();    //先关闭
        dialog = new AlertDialog.Builder(context)
                .setTitle("功能受限")
                .setMessage("账号业务停止")
                .setPositiveButton("确定", (dialog, which) -> onPositiveClick(dialog, which))
                .create();
        dialog.show();
        return true;
    }

    //在不需要该界面时，需要调用本方法关闭界面
    void dismissDialog() {
        Dialog current = this.dialog;
        // The field is cleared only when the dialog was showing; a dialog that is no longer
        // showing stays referenced until the next start replaces it.
        if (current != null && current.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    @SensorsDataInstrumented
    private void onPositiveClick(DialogInterface dialog, int which) {
        dismissDialog();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
