package com.oppo.store.service.utils;

import android.app.Activity;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.store.base.core.util.app.ActivityStartUtil;

/**
 * Opens the dialer for a service outlet's phone number. With several numbers the user picks one
 * from a list first; with none nothing happens.
 */
public class TakePhoneHelper {

    public static void showPhoneListDialogIfNeed(Activity activity, String[] phones) {
        if (phones == null || phones.length == 0) {
            return;
        }
        if (phones.length == 1) {
            ActivityStartUtil.callPhone(activity, phones[0].trim());
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(phones, (dialog, which) -> ActivityStartUtil.callPhone(activity, phones[which].trim()))
                .create()
                .show();
    }
}
