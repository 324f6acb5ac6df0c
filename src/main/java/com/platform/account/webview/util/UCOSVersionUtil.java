/*
 * Reads the system version number by reflection, using the class and no-argument method named by
 * UCSystemInfoXor8Provider, and returns 0 when either is absent or the call fails.
 */
package com.platform.account.webview.util;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

public class UCOSVersionUtil {
    public static final int OS_VERSION_9 = 9;

    public static final int OS_VERSION_18 = 18;
    public static final int OS_VERSION_23 = 23;
    public static final int OS_VERSION_24 = 24;

    private UCOSVersionUtil() {
    }

    public static int getSystemVersion() {
        int systemVersion = 0;
        try {
            @SuppressLint("PrivateApi") Class<?> aClass = Class.forName(UCSystemInfoXor8Provider.getVersionClassName());
            Method getSystemVersion = aClass.getDeclaredMethod(UCSystemInfoXor8Provider.getVersionMethodName());
            // Passing the class as receiver only works for a static method; a result that is not
            // an Integer throws and leaves 0.
            systemVersion = (int) getSystemVersion.invoke(aClass);
        } catch (Exception ignored) {

        }
        return systemVersion;
    }
}
