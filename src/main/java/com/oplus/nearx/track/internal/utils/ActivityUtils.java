/*
 * Works out a display title for an Activity by trying several sources in turn. A non-empty title
 * from resolveTitle beats the window title. If both are empty, the activity's manifest label is
 * loaded through PackageManager. resolveTitle reads the platform ActionBar and, for instances of
 * the support or AndroidX AppCompatActivity, calls getSupportActionBar().getTitle() by reflection.
 * Class lookups go through loadClass, which shares an LRU cache of found classes and a set of
 * names known to be missing, so a failed Class.forName is not repeated.
 */
package com.oplus.nearx.track.internal.utils;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.LruCache;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class ActivityUtils {

    /**
     * Holds up to 64 classes found by name and is shared by every loadClass call.
     */
    @SuppressLint("NewApi")
    private static final LruCache<String, Class<?>> lruCache = new LruCache<>(64);
    /**
     * Names whose Class.forName threw ClassNotFoundException; a plain HashSet with no locking of
     * its own.
     */
    private static final Set<String> unresolvedClassNames = new HashSet<>();

    /**
     * Tries the support-library name first and uses the AndroidX name only when that gives null;
     * returns null when neither class can be loaded.
     */
    private static Class<?> findAppCompatActivityClass() {
        Class<?> activityClass = null;
        try {
            activityClass = loadClass("android.support.v7.app.AppCompatActivity");
        } catch (Exception ignored) {

        }
        if (activityClass == null) {
            try {
                activityClass = loadClass("androidx.appcompat.app.AppCompatActivity");
            } catch (Exception ignored) {

            }
        }
        return activityClass;
    }

    public static String getActivityTitle(Activity activity) {
        try {
            if (activity == null) {
                return null;
            }
            String activityTitle = null;
            // The window title has the lowest priority and is replaced below by any non-empty
            // resolveTitle result.
            if (!TextUtils.isEmpty(activity.getTitle())) {
                activityTitle = activity.getTitle().toString();
            }

            String title = resolveTitle(activity);
            if (!TextUtils.isEmpty(title)) {
                activityTitle = title;
            }

            // The manifest label is used only when both earlier sources gave nothing.
            if (TextUtils.isEmpty(activityTitle)) {
                //从 Manifest 中获取当前 Activity 的 label
                PackageManager packageManager = activity.getPackageManager();
                if (packageManager != null) {
                    // Any exception here, such as NameNotFoundException, goes to the catch, and
                    // the method returns null.
                    PackageItemInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), 0);
                    if (!TextUtils.isEmpty(activityInfo.loadLabel(packageManager))) {
                        activityTitle = activityInfo.loadLabel(packageManager).toString();
                    }
                }
            }
            return activityTitle;
        } catch (Exception e) {

        }
        return null;
    }
    private static Class<?> loadClass(String className) {
        try {
            Class<?> clazz = lruCache.get(className);
            // On a cache miss for a name not yet marked missing, the class is loaded and cached; a
            // name already in unresolvedClassNames returns null with no lookup.
            if (clazz == null && !unresolvedClassNames.contains(className)) {
                clazz = Class.forName(className);
                lruCache.put(className, clazz);
            }
            return clazz;
        } catch (ClassNotFoundException e) {
            // Records the miss so later calls skip Class.forName for this name.
            unresolvedClassNames.add(className);
        } catch (Exception ignored) {

        }
        return null;
    }

    static String resolveTitle(Activity activity) {
        try {
            // For this one activity class only the window title is used, and the action bar checks
            // below are skipped.
            if ("com.tencent.connect.common.AssistActivity".equals(activity.getClass().getCanonicalName())) {
                if (!TextUtils.isEmpty(activity.getTitle())) {
                    return activity.getTitle().toString();
                } else {
                    return null;
                }
            }

            // A platform ActionBar settles the result: its title if non-empty, otherwise null,
            // with no AppCompat attempt.
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                if (!TextUtils.isEmpty(actionBar.getTitle())) {
                    return actionBar.getTitle().toString();
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            TrackExtKt.getLogger().debug("ActivityUtils", e.getMessage(), null);
            return null;
        }

        try {

            // Reached only when the activity has no platform ActionBar.
            Class<?> appCompatActivityClass = findAppCompatActivityClass();

            //判断 activity 是否是 AppCompatActivity 的子类
            if (appCompatActivityClass != null && appCompatActivityClass.isInstance(activity)) {
                //调用 AppCompatActivity 公共方法获取标题
                @SuppressLint("RestrictedApi")
                Method getSupportActionBar = activity.getClass()
                        .getMethod("getSupportActionBar");
                // Reflection means neither AppCompat library is needed at compile time; a missing
                // method, a failed cast or an invocation error is swallowed and gives null.
                Object supportActionBar = getSupportActionBar.invoke(activity);
                if (supportActionBar != null) {
                    Method getTitle = supportActionBar.getClass().getMethod("getTitle");
                    CharSequence charSequence = (CharSequence) getTitle.invoke(supportActionBar);

                    if (charSequence != null) {
                        return charSequence.toString();
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }
}
