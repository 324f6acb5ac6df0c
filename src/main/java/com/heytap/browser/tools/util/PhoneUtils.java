package com.heytap.browser.tools.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device identifiers for the user-agent and identity strings. Apps can't read the IMEI since
 * Android 10, so it answers ""; the phone id falls back to the Android id.
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    /** Always "": the IMEI is not readable by apps on current Android. */
    public static String getImei(Context context) {
        return "";
    }

    /** The Settings.Secure ANDROID_ID, or "" when there is none. */
    @SuppressLint("HardwareIds")
    public static String getAid(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return aid == null ? "" : aid;
        } catch (Exception e) {
            return "";
        }
    }

    /** The IMEI where there is one, else the Android id. */
    public static String getPhoneId(Context context) {
        String imei = getImei(context);
        return TextUtils.isEmpty(imei) ? getAid(context) : imei;
    }
}
