/*
 * Small helpers: decodeBase64 turns Base64 text into a UTF-8 string, and getPackageInfo2 looks up
 * an installed package. Both return a fallback value instead of throwing.
 */
package com.jalrovik.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

public class PackageUtil {
    public static String decodeBase64(String input) {
        String output = "";

        try {
            // Empty, null or invalid Base64 input all give an empty result; a null input throws on
            // equals, and that exception is swallowed.
            if (!input.equals("")) {
                byte[] dataBah = Base64.decode(input, 0);
                output = new String(dataBah, StandardCharsets.UTF_8);
            }
        } catch ( Exception e) {
        }

        return output;
    }

    // return null if package doesn't exist
    public static PackageInfo getPackageInfo2(Context that, String packageName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = that.getPackageManager();

            // Any exception, not only an absent package, is logged and yields null.
            packageInfo = pm.getPackageInfo(packageName, 0);

        } catch (Exception ee) {
            Log.w("JalrovikPackageUtil", "" + ee.getMessage());
        }

        return packageInfo;
    }
}
