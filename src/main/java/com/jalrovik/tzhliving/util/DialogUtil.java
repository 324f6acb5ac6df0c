/*
 * Shows a non-cancelable alert whose single button closes the dialog and finishes the activity,
 * and release() dismisses the dialog and drops the activity reference.
 */
package com.jalrovik.tzhliving.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalrovik.tzhliving.R;

public class DialogUtil {

    private AlertDialog dialog;
    private Activity activity;

    public DialogUtil(Activity activity) {
        this.activity = activity;
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
        }

        activity = null;
    }

    public  void showDialog(String title) {

        // This must be called before release(), which sets activity to null.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setNegativeButton(R.string.living_ok, (dialog, which) -> {
                    // Here dialog is the lambda parameter, not the field.
                    dialog.dismiss();
                    activity.finish();
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }
}
