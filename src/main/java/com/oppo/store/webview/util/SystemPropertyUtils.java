/*
 * Reads system properties through reflection. On Android 13 and up, when the OS reports version
 * 30.1 or later, it tries the com.oplus wrapper class first, then falls back to
 * android.os.SystemProperties. Each failure is logged and falls through, so callers get def rather
 * than an exception. initOplusVersion reads the OS version once into static fields, and
 * isOplusVersionAtLeast calls it before comparing. getBuildDisplayId layers a chain of property
 * keys over getSystemProperty.
 */
package com.oppo.store.webview.util;

import android.os.Build;
import android.text.TextUtils;

import com.heytap.store.platform.tools.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemPropertyUtils {
    /**
     * Resolved lazily and kept for later calls. It is volatile so the double-checked lock below
     * publishes it fully.
     */
    private static volatile Method cachedGetMethod = null;
    private static final String TAG = "SystemPropertyUtils";
    public static final int MIN_ADDON_SDK_VERSION = 30;
    public static final int MIN_ADDON_SUB_VERSION = 1;
    //oplus os version number
    private static int oplusSdkVersion = -1;
    //oplus os sub-version number
    private static int oplusSdkSubVersion = -1;
    //indicates that oplus version information has been loaded
    private static boolean oplusVersionLoaded = false;

    /**
     * Compares major first, then minor. Example: a loaded 30.0 against (30, 1) is false, and 31.0
     * is true. Below API 33 it returns false without any reflection, and it also returns false if
     * the version could not be loaded.
     */
    public static boolean isOplusVersionAtLeast(int requiredMajor, int requiredMinor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        try {
            initOplusVersion();
            if (oplusVersionLoaded) {
                if (oplusSdkVersion > requiredMajor) {
                    return true;
                }
                if (oplusSdkVersion == requiredMajor) {
                    return oplusSdkSubVersion >= requiredMinor;
                }
            }
        } catch (Throwable e) {
            LogUtils.INSTANCE.e(TAG, e.toString());
        }
        return false;
    }

    public static String getSystemProperty(String key, String def) {
        if (isOplusVersionAtLeast(MIN_ADDON_SDK_VERSION, MIN_ADDON_SUB_VERSION)) {
            try {
                Class<?> clazz = Class.forName("com.oplus.wrapper.os.SystemProperties");
                // Unlike the fallback, this Method is looked up again on every call.
                Method addonGetMethod = clazz.getDeclaredMethod("get", String.class, String.class);
                return (String) addonGetMethod.invoke(null, key, def);
            } catch (Throwable e) {
                LogUtils.INSTANCE.e(TAG, "addon：" + e);
            }
        }
        try {
            if (cachedGetMethod == null) {
                synchronized (SystemPropertyUtils.class) {
                    if (cachedGetMethod == null) {
                        Class<?> clazz = Class.forName("android.os.SystemProperties");
                        cachedGetMethod = clazz.getDeclaredMethod("get", String.class, String.class);
                    }
                }
            }
            return (String) cachedGetMethod.invoke(null, key, def);
        } catch (Throwable e) {
            LogUtils.INSTANCE.e(TAG, e.toString());
        }

        return def;
    }

    //obtain the os version number via the reflection api
    private static void initOplusVersion() {
        if (oplusVersionLoaded) {
            return ;
        }

        try {
            Class<?> oplusBuildClass = Class.forName("com.oplus.os.OplusBuild");
            Field versionField = oplusBuildClass.getDeclaredField("VERSION");
            versionField.setAccessible(true);
            Object versionObj = versionField.get(null);
            Class<?> versionClass = versionObj.getClass();
            Field sdkVersionField = versionClass.getDeclaredField("SDK_VERSION");
            Field sdkSubVersionField = versionClass.getDeclaredField("SDK_SUB_VERSION");
            oplusSdkVersion = (Integer) sdkVersionField.get(null);
            oplusSdkSubVersion = (Integer) sdkSubVersionField.get(null);
            oplusVersionLoaded = true;
        } catch (Exception e) {
            LogUtils.INSTANCE.e(TAG, "Failed to get SDK_SUB_VERSION via reflection: " + e.getMessage());
        }
    }

    static public String getBuildDisplayId() {
        try {
            // Keys are tried in order, each only while the result is still empty. Build.DISPLAY is
            // the last resort, and an exception yields an empty string.
            String display_id = getSystemProperty("ro.build.time.fix", "");
            if (TextUtils.isEmpty(display_id)) {
                display_id = getSystemProperty("sys.build.display.full_id", "");
            }
            if (TextUtils.isEmpty(display_id)) {
                display_id = getSystemProperty("ro.build.display.id","");
            }
            if (TextUtils.isEmpty(display_id)) {
                display_id = getSystemProperty("ro.build.display.id", "");
            }
            if (TextUtils.isEmpty(display_id)) {
                display_id = Build.DISPLAY;
                return display_id;
            }
            return display_id;
        } catch (Exception e) {
            return "";
        }
    }




}
