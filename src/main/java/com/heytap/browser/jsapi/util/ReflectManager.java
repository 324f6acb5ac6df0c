/*
 * Wraps hidden Android platform APIs, reached through reflection, so callers get a plain result
 * instead of an exception. Three internal classes are loaded once during class initialization;
 * methods that need them return null or false, or do nothing, when that load gave null. Each
 * wrapper looks up a public method or field by name on every call and invokes it. On any Throwable
 * it logs through ApiLog and returns a fallback. getIntArrayField and getIntField parse a
 * class-plus-field string and read a static field.
 */
package com.heytap.browser.jsapi.util;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.provider.Browser;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.heytap.browser.jsapi.ApiLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectManager {
    public static final String TAG = "ReflectManager";
    /**
     * Null when the class is absent on the device; loadClass turns only ClassNotFoundException
     * into null, so other load errors surface while this class initializes.
     */
    private static final Class<?> contextMenuBuilderClass = loadClass("com.android.internal.view.menu.ContextMenuBuilder");
    private static final Class<?> menuBuilderClass = loadClass("com.android.internal.view.menu.MenuBuilder");
    private static final Class<?> systemPropertiesClass = loadClass("android.os.SystemProperties");

    private ReflectManager() {
    }

    public static void setMobileDataEnabled(ConnectivityManager cm, boolean enabled) {
        try {
            // getMethod finds only public methods, inherited ones included; boolean.class matches
            // the primitive parameter.
            Method method = ConnectivityManager.class.getMethod("setMobileDataEnabled", boolean.class);
            method.invoke(cm, enabled);
        } catch (Throwable e) {
            ApiLog.i("ReflectManager", "ConnectivityManager_setMobileDataEnabled", e);
        }

    }

    public static File getSharedPrefsFile(Context context, String name) {
        try {
            Method method = Context.class.getMethod("getSharedPrefsFile", String.class);
            // Returns null when the method is missing or the call throws, so callers must handle
            // null.
            return (File) method.invoke(context, name);
        } catch (Throwable e) {
            ApiLog.i("ReflectManager", "Context_getSharedPrefsFile", e);
            return null;
        }
    }

    public static void focusIn(InputMethodManager imm, View view) {
        try {
            Method method = InputMethodManager.class.getMethod("focusIn", View.class);
            method.invoke(imm, view);
        } catch (Throwable e) {
            ApiLog.i("ReflectManager", "InputMethodManager_focusIn", e);
        }

    }

    public static boolean performMenuItemSelected(ContextMenu menu, MenuItem item, int flags) {
        if (contextMenuBuilderClass == null) {
            return false;
        } else {
            try {
                // Integer.TYPE is the primitive int class, needed so the lookup matches an int
                // parameter rather than Integer.
                Method method = contextMenuBuilderClass.getMethod("performItemAction", MenuItem.class, Integer.TYPE);
                // If menu is not a ContextMenuBuilder, invoke throws IllegalArgumentException,
                // which the catch turns into false.
                Object result = method.invoke(menu, item, flags);
                // A non-Boolean or null result falls through to false.
                if (result instanceof Boolean) {
                    return Boolean.valueOf(result.toString());
                }
            } catch (Throwable e) {
                ApiLog.k("ReflectManager", "performMenuItemSelected", e);
            }

            return false;
        }
    }

    /**
     * menuBuilder is typed Object because its class is only reached by reflection here; a receiver
     * of another type is logged and ignored.
     */
    public static void setCurrentMenuInfo(Object menuBuilder, ContextMenu.ContextMenuInfo menuInfo) {
        if (menuBuilderClass != null) {
            try {
                Method method = menuBuilderClass.getMethod("setCurrentMenuInfo", ContextMenu.ContextMenuInfo.class);
                method.invoke(menuBuilder, menuInfo);
            } catch (Throwable e) {
                ApiLog.i("ReflectManager", "MenuBuilder_setCurrentMenuInfo", e);
            }
        }

    }

    public static Cursor getSuggestions(SearchManager searchManager, SearchableInfo searchable, String query) {
        try {
            Method method = SearchManager.class.getMethod("getSuggestions", SearchableInfo.class, String.class);
            return (Cursor) method.invoke(searchManager, searchable, query);
        } catch (Throwable e) {
            ApiLog.i("ReflectManager", "SearchManager_getSuggestions", e);
            return null;
        }
    }

    public static ComponentName getWebSearchActivity(SearchManager sm) {
        try {
            Method method = SearchManager.class.getMethod("getWebSearchActivity");
            return (ComponentName) method.invoke(sm);
        } catch (Throwable e) {
            ApiLog.i("ReflectManager", "SearchManager_getWebSearchActivity", e);
            return null;
        }
    }

    public static String getSystemProperty(String key) {
        if (systemPropertiesClass == null) {
            return null;
        } else {
            try {
                Method method = systemPropertiesClass.getMethod("get", String.class);
                // The static get method needs no receiver, hence the null first argument.
                return (String) method.invoke(null, key);
            } catch (Throwable e) {
                ApiLog.i("ReflectManager", "SystemProperties_get", e);
                return null;
            }
        }
    }

    public static void setSystemProperty(String key, String value) {
        if (systemPropertiesClass != null) {
            try {
                Method method = systemPropertiesClass.getMethod("set", String.class, String.class);
                method.invoke(null, key, value);
            } catch (Throwable e) {
                ApiLog.i("ReflectManager", "SystemProperties_set", e);
            }

        }
    }

    public static void clearThreadStatsUid() {
        try {
            Method method = TrafficStats.class.getMethod("clearThreadStatsUid");
            method.invoke(null);
        } catch (Throwable e) {
            ApiLog.i("ReflectManager", "TrafficStats_clearThreadStatsUid", e);
        }

    }

    public static void setThreadStatsUid(int uid) {
        try {
            Method method = TrafficStats.class.getMethod("setThreadStatsUid", Integer.TYPE);
            method.invoke(null, uid);
        } catch (Throwable e) {
            ApiLog.i("ReflectManager", "TrafficStats_setThreadStatsUid", e);
        }

    }

    /**
     * Class.forName also initializes the loaded class; a missing class prints a stack trace and
     * yields null.
     */
    private static Class<?> loadClass(String fullyQualifiedName) {
        try {
            return Class.forName(fullyQualifiedName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getShareFaviconExtra() {
        try {
            // Reads the static field through get(null) and uses its text; if the field cannot be
            // read, the fixed key "share_favicon" is returned.
            return Browser.class.getField("EXTRA_SHARE_FAVICON").get(null).toString();
        } catch (Throwable e) {
            ApiLog.i("ReflectManager", "getBrowserExtraShareFavicon", e);
            return "share_favicon";
        }
    }

    // Reads a static int[] field given as "fully.qualified.ClassName.FIELD"
    public static int[] getIntArrayField(String arrayField) {
        // Splits at the last occurrence of character 46: the text before it names the class and
        // the text after it names the field.
        int tempField = arrayField.lastIndexOf(46);
        if (tempField == -1) {
            // Fallbacks differ by case: no separator, an unknown class or a failed lookup give an
            // empty array, while an empty field name gives null.
            return new int[0];
        } else {
            String classFullName = arrayField.substring(0, tempField);
            Class<?> clazz = loadClass(classFullName);
            if (clazz == null) {
                return new int[0];
            } else {
                String fieldName = null;
                // Guards substring when the separator is the last character, leaving fieldName
                // null so the empty check below returns null.
                if (tempField + 1 < arrayField.length()) {
                    fieldName = arrayField.substring(tempField + 1);
                }

                if (TextUtils.isEmpty(fieldName)) {
                    return null;
                } else {
                    try {
                        Field count = clazz.getField(fieldName);
                        // get(null) reads a static field; an instance field or a value that is not
                        // an int[] throws, and the catch returns an empty array.
                        return count != null ? (int[]) count.get(null) : null;
                    } catch (Throwable e) {
                        ApiLog.i("ReflectManager", "getFieldObject", e);
                        return new int[0];
                    }
                }
            }
        }
    }

    // Reads a static int field given as "fully.qualified.ClassName.FIELD"
    public static int getIntField(String intField) {
        // Parses like getIntArrayField, but every failure path, including an empty field name,
        // returns 0, so a failure cannot be told apart from a real zero.
        int tempField = intField.lastIndexOf(46);
        if (tempField == -1) {
            return 0;
        } else {
            String classFullName = intField.substring(0, tempField);
            Class<?> clazz = loadClass(classFullName);
            if (clazz == null) {
                return 0;
            } else {
                String fieldName = null;
                if (tempField + 1 < intField.length()) {
                    fieldName = intField.substring(tempField + 1);
                }

                if (TextUtils.isEmpty(fieldName)) {
                    return 0;
                } else {
                    try {
                        Field field = clazz.getField(fieldName);
                        // getInt also accepts byte, short and char fields, which widen to int;
                        // other types throw and yield 0.
                        return field != null ? field.getInt(null) : 0;
                    } catch (Throwable e) {
                        ApiLog.i("ReflectManager", "getIntField", e);
                        return 0;
                    }
                }
            }
        }
    }

    public static ContextMenu newContextMenuBuilder(Context context) {
        if (contextMenuBuilderClass == null) {
            return null;
        } else {
            try {
                // Calls the public constructor that takes a Context; returns null if the class is
                // missing or construction fails.
                return (ContextMenu) contextMenuBuilderClass.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
            } catch (Throwable e) {
                ApiLog.k("ReflectManager", "newContextMenuBuilder", e);
                return null;
            }
        }
    }
}
