package com.nearme.common.util;

import android.os.Build;

/**
 * Platform version checks: each is true when the device runs that release or a later one.
 */
public final class Version {

    private Version() {
    }

    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
