// Stand-in for the Oplus compat SDK (not served by any registry): version checks. The API-level checks read Build.VERSION.SDK_INT; the ROM
// checks (Oplus inner API, the letter-named ROM version checks the callers use) answer false, as on any non-Oplus ROM.
package com.oplus.compat.utils.util;

import android.os.Build;

public class VersionUtils {
    private VersionUtils() {
    }

    public static boolean isL() { return Build.VERSION.SDK_INT >= 21; }
    public static boolean isNMr1() { return Build.VERSION.SDK_INT >= 25; }
    public static boolean isOMr1() { return Build.VERSION.SDK_INT >= 27; }
    public static boolean isP() { return Build.VERSION.SDK_INT >= 28; }
    public static boolean isQ() { return Build.VERSION.SDK_INT >= 29; }
    public static boolean isR() { return Build.VERSION.SDK_INT >= 30; }
    public static boolean isS() { return Build.VERSION.SDK_INT >= 31; }

    /** The ROM's com.oplus.inner wrappers; absent off an Oplus ROM. */
    public static boolean isOplusInnerApiAvailable() { return false; }

    // ROM version checks, called under their short names; none holds off an Oplus ROM.
    public static boolean f() { return false; }
    public static boolean k() { return false; }
    public static boolean o() { return false; }
    public static boolean r() { return false; }
    public static boolean s() { return false; }
    public static boolean t() { return false; }
}
