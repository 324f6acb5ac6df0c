package com.oplus.accountsdk.open.core.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.Locale;

/**
 * Device facts that the open account core sends to its pages and servers: the locale and whether
 * the screen reader (TalkBack) is on.
 */
public final class AcOpenDeviceInfoUtil {

    private AcOpenDeviceInfoUtil() {
    }

    /** The language of the default locale, e.g. "zh". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The BCP-47 tag of the app's current locale, e.g. "zh-CN". */
    public static String getLanguageTag(Context context) {
        if (context != null && !context.getResources().getConfiguration().getLocales().isEmpty()) {
            return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
        }
        return Locale.getDefault().toLanguageTag();
    }

    /** True when touch exploration (TalkBack) is on. */
    public static boolean getTalkBackState(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }
}
