package com.platform.usercenter.mctools.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the member centre, shown on the application context.
 */
public final class CustomToast {

    private CustomToast() {
    }

    /** Nothing is shown for an empty text. */
    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
