/*
 * Reads and writes Android system properties by reflectively invoking the static get and set
 * methods of android.os.SystemProperties, caching each looked-up Method in a volatile field.
 */
package com.oppo.store.util;

import java.lang.reflect.Method;

public class SystemPropertyUtils {
    private static volatile Method setPropertyMethod;
    private static volatile Method getPropertyMethod;

    public static String getProperty(String key, String defValue) {
        String value = defValue;
        try {
            // Double-checked lazy lookup: once the Method is cached, callers skip the class lock.
            if (getPropertyMethod == null) {
                synchronized (SystemPropertyUtils.class) {
                    if (getPropertyMethod == null) {
                        getPropertyMethod =
                                Class.forName("android.os.SystemProperties").getDeclaredMethod("get",
                                        new Class[]{String.class, String.class});
                    }
                }
            }
            // Yields defValue for an unset key, and also when lookup or invocation throws, since
            // failures are only printed.
            value = (String) getPropertyMethod.invoke(null, new Object[]{key, defValue});
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return value;
    }

    public static void setProperty(String key, String value) {
        try {
            if (setPropertyMethod == null) {
                synchronized (SystemPropertyUtils.class) {
                    if (setPropertyMethod == null) {
                        setPropertyMethod =
                                Class.forName("android.os.SystemProperties").getDeclaredMethod("set",
                                        new Class[]{String.class, String.class});
                    }
                }
            }
            // Failures are printed and swallowed, so callers get no sign that the property was not
            // set.
            setPropertyMethod.invoke(null, new Object[]{key, value});

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
