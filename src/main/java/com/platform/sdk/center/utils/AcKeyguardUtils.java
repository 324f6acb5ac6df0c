/*
 * Wraps KeyguardManager for the web pages. isKeyguardLocked answers false when there is no context
 * or service. requestDismissKeyguard reduces the system's three outcomes to success or failure on
 * the caller's KeyguardDismissCallback. The callback may be null, and each path then just returns.
 */
package com.platform.sdk.center.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

/**
 * Lock-screen helpers of the member centre's web pages: whether the keyguard is up, and a request
 * to dismiss it for the activity.
 */
public final class AcKeyguardUtils {

    private AcKeyguardUtils() {
    }

    public static boolean isKeyguardLocked(Context context) {
        if (context == null) {
            return false;
        }
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardLocked();
    }

    /** Asks the system to dismiss the keyguard; the callback hears whether it went. */
    public static void requestDismissKeyguard(Activity activity, final KeyguardDismissCallback callback) {
        // requestDismissKeyguard exists only from API 26 (O). On older devices, or with a null or
        // finishing activity, the request is answered as failed at once without asking the system.
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (callback != null) {
                callback.onDismissFailed();
            }
            return;
        }
        KeyguardManager manager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (manager == null) {
            if (callback != null) {
                callback.onDismissFailed();
            }
            return;
        }
        manager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
                if (callback != null) {
                    callback.onDismissSucceeded();
                }
            }

            // A cancellation by the user is reported the same way as an error, so the caller
            // cannot tell the two apart.
            @Override
            public void onDismissCancelled() {
                if (callback != null) {
                    callback.onDismissFailed();
                }
            }

            @Override
            public void onDismissError() {
                if (callback != null) {
                    callback.onDismissFailed();
                }
            }
        });
    }

    public interface KeyguardDismissCallback {
        void onDismissSucceeded();

        void onDismissFailed();
    }
}
