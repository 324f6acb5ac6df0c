package com.platform.usercenter.newcommon.util;

import android.content.Context;
import android.database.ContentObserver;

import com.platform.usercenter.support.Constants;

/**
 * Watches the account database provider ({@link Constants#DBContentURL}) so the app hears when
 * the signed-in account changes.
 */
public final class AccountStatusObserveHelper {

    private AccountStatusObserveHelper() {
    }

    public static void addObserver(Context context, ContentObserver observer) {
        if (context == null || observer == null) {
            return;
        }
        try {
            context.getContentResolver().registerContentObserver(Constants.DBContentURL, true, observer);
        } catch (Exception ignored) {
            // No such provider on this device: nothing to watch.
        }
    }

    public static void removeObserver(Context context, ContentObserver observer) {
        if (context == null || observer == null) {
            return;
        }
        try {
            context.getContentResolver().unregisterContentObserver(observer);
        } catch (Exception ignored) {
        }
    }
}
