/*
 * Shows toasts from any thread: a call made off the main thread is posted to the main looper, and
 * a call made on it shows at once.
 */
package com.heytap.store.base.core.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts, always shown on the main thread.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) return;
        // The application context keeps the toast from holding on to the caller's activity; the
        // given context is the fallback when it has none.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = () -> Toast.makeText(appContext, text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    /**
     * The null check comes first because getString is called on the context.
     */
    public static void show(Context context, int resId) {
        if (context == null) return;
        show(context, context.getString(resId));
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) return;
        show(context, context.getString(resId), duration);
    }

    /** Shows nothing once the activity is finishing or gone. */
    public static void showToastSafely(Activity activity, CharSequence text) {
        // isFinishing and isDestroyed skip the toast once the activity is closing; the toast that
        // does show uses the application context.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        show(activity, text);
    }
}
