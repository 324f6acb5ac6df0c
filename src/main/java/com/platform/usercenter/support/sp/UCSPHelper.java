package com.platform.usercenter.support.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user centre's small settings: the startup privacy (CTA) tip, when the message service last
 * ran, when the local message box was last triggered, and the unbind-contact text of the user guide.
 * They live in the app's default preferences, like the store's SPreferenceCommonHelper.
 */
public final class UCSPHelper {

    private static final String CTA_STARTUP_TIP_NOMORE = "cta_startup_tip_nomore";
    private static final String KEY_MESSAGE_SERVICE_EXECUTE_TIME = "message_service_execute_time";
    private static final String KEY_LAST_TRIGGER_TIME = "msgbox_last_trigger_time";
    private static final String KEY_UNBIND_CONTACT = "unbind_contact";

    private UCSPHelper() {
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** True once the user chose not to see the startup tip again. */
    public static boolean getCTAStartupTip(Context context) {
        return context != null && prefs(context).getBoolean(CTA_STARTUP_TIP_NOMORE, false);
    }

    public static void setCTAStartupTip(Context context, boolean noMore) {
        if (context != null) {
            prefs(context).edit().putBoolean(CTA_STARTUP_TIP_NOMORE, noMore).apply();
        }
    }

    /** The startup tip keeps showing until "no more" is stored; on a fresh install it shows. */
    public static boolean shouldShowStartupTipDialog(Context context) {
        return !getCTAStartupTip(context);
    }

    public static long getMessageServiceExecuteTime(Context context) {
        return context == null ? 0L : prefs(context).getLong(KEY_MESSAGE_SERVICE_EXECUTE_TIME, 0L);
    }

    public static void setMessageServiceExecuteTime(Context context, long time) {
        if (context != null) {
            prefs(context).edit().putLong(KEY_MESSAGE_SERVICE_EXECUTE_TIME, time).apply();
        }
    }

    /** When the local message box was last triggered (0 = never). */
    public static long getLastTriggerTime(Context context) {
        return context == null ? 0L : prefs(context).getLong(KEY_LAST_TRIGGER_TIME, 0L);
    }

    public static void setLastTriggerTime(Context context, long time) {
        if (context != null) {
            prefs(context).edit().putLong(KEY_LAST_TRIGGER_TIME, time).apply();
        }
    }

    public static void setUnbindContact(Context context, String unbindContact) {
        if (context != null) {
            prefs(context).edit().putString(KEY_UNBIND_CONTACT, unbindContact).apply();
        }
    }
}
