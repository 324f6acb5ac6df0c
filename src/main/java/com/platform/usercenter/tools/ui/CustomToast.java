/*
 * Turns a resource id into text, or takes text as given, then shows a LENGTH_SHORT toast with the
 * application context. On the main thread the toast is shown at once; from any other thread it is
 * posted to a main-looper handler.
 */
package com.platform.usercenter.tools.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread; an empty message or a missing context shows nothing.
 */
public final class CustomToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CustomToast() {
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The id is resolved first, so an empty resource string is dropped by the check in the
        // text overload.
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Falls back to the given context when getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show());
        }
    }
}
