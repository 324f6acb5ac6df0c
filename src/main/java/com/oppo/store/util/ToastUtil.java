/*
 * Every public show-style method ends in the three-argument show, which checks the context and
 * text, swaps in the application context, then either shows the toast at once on the main thread
 * or posts it through the shared main-looper handler. The resource-id overloads first resolve the
 * string with the caller's context. The alias names only forward, so any change in behaviour
 * belongs in show and isActivityValid.
 */
package com.oppo.store.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toasts for the old store pages. Toasts are posted to the main thread, shown with the
 * application context (so a closing activity does not leak), and skipped for empty text or a
 * finished activity.
 */
public class ToastUtil {

    /**
     * Bound to the main looper once at class load, so a toast posted from any thread is shown on
     * the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    /** True when the context is not a finishing or destroyed activity. */
    public static boolean isActivityValid(Context context) {
        // A null context counts as invalid, so every show path does nothing for it.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Contexts that are not activities, such as the application or a service, are always
        // treated as valid.
        return true;
    }

    public static boolean isActivityAvailable(Context context) {
        return isActivityValid(context);
    }

    public static boolean canShowToast(Context context) {
        return isActivityValid(context);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(final Context context, final CharSequence text, final int duration) {
        if (!isActivityValid(context) || TextUtils.isEmpty(text)) {
            return;
        }
        // The activity check has already run against the caller's context, so a finishing activity
        // is rejected even though the toast itself never holds it.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show();
        } else {
            // Off the main thread the toast is built inside the posted runnable, because
            // Toast.makeText needs a looper thread; the activity check is not run again when the
            // runnable executes.
            MAIN.post(() -> Toast.makeText(appContext, text, duration).show());
        }
    }

    public static void show(Context context, @StringRes int resId) {
        // The null check must come first because getString needs the context; a finishing activity
        // still resolves the string, and show then drops it.
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showRes(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showResource(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showToastById(Context context, @StringRes int resId) {
        show(context, resId);
    }
}
