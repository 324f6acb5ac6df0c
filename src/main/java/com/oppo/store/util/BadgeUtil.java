package com.oppo.store.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.heytap.store.base.core.util.SpUtil;

/**
 * The number on the app's launcher icon. The phone maker's launcher keeps it in its badge
 * provider (content://com.android.badge/badge, methods setAppBadgeCount / getAppBadgeCount);
 * the last count set is also kept in the app's preferences, which answer when the launcher has
 * no such provider.
 */
public class BadgeUtil {

    private static final Uri BADGE_URI = Uri.parse("content://com.android.badge/badge");
    private static final String KEY_BADGE_COUNT = "app_badge_count";
    private static final String EXTRA_COUNT = "app_badge_count";

    private BadgeUtil() {
    }

    /** Shows count on the launcher icon (0 clears it). */
    public static void setBadgeCount(Context context, int count) {
        int value = Math.max(count, 0);
        SpUtil.putInt(KEY_BADGE_COUNT, value);
        try {
            Bundle extras = new Bundle();
            extras.putInt(EXTRA_COUNT, value);
            context.getContentResolver().call(BADGE_URI, "setAppBadgeCount", null, extras);
        } catch (Exception ignored) {
            // No badge provider on this launcher.
        }
    }

    /** The count the launcher icon shows now. */
    public static int getBadgeCount(Context context) {
        try {
            Bundle result = context.getContentResolver().call(BADGE_URI, "getAppBadgeCount", null, null);
            if (result != null) {
                return result.getInt(EXTRA_COUNT, 0);
            }
        } catch (Exception ignored) {
            // No badge provider on this launcher.
        }
        return SpUtil.getInt(KEY_BADGE_COUNT, 0);
    }
}
