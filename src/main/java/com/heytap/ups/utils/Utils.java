/*
 * Returns the device brand from android.os.Build, which RomUtil compares against.
 */
package com.heytap.ups.utils;

import android.os.Build;

public class Utils {
    public static String getBrand() {
        return Build.BRAND;
    }
}
