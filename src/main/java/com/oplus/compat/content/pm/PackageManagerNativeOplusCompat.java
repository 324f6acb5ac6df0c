/*
 * Forwards package-manager operations to the static methods of the imported PackageManagerWrapper
 * and returns their results as Object, so callers must cast them. Some methods return fixed int
 * literals and call nothing. The callback methods turn a java.util.function.BiConsumer into the
 * wrapper's observer type through an anonymous subclass whose callback passes its two arguments
 * straight on. No state is kept, so the methods can be called in any order.
 */
package com.oplus.compat.content.pm;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.color.inner.content.pm.PackageManagerWrapper;
import com.color.inner.os.storage.VolumeInfoWrapper;

import java.util.List;
import java.util.function.BiConsumer;

public class PackageManagerNativeOplusCompat {

    /**
     * The caller's list is handed to the wrapper unchanged, and whatever the wrapper returns comes
     * back as Object.
     */
    public static Object getHomeActivities(PackageManager packageManager, List<ResolveInfo> list) {
        return PackageManagerWrapper.getHomeActivities(packageManager, list);
    }

    public static Object getUxIconDrawable(PackageManager packageManager, Drawable drawable, boolean b) {
        return PackageManagerWrapper.getUxIconDrawable(packageManager, drawable, b);
    }

    /**
     * Calls the same wrapper method name as getUxIconDrawable. The overload that also takes the
     * package string packageName is the one chosen.
     */
    public static Object getUxIconDrawableForPackage(PackageManager packageManager, String packageName, Drawable drawable, boolean b) {
        return PackageManagerWrapper.getUxIconDrawable(packageManager, packageName, drawable, b);
    }

    public static void grantRuntimePermission(PackageManager packageManager, String packageName, String permission, UserHandle userHandle) {
        PackageManagerWrapper.grantRuntimePermission(packageManager, packageName, permission, userHandle);
    }

    /**
     * Returns the literal 64 autoboxed to Integer without reading anything from the platform, so
     * callers must unbox it.
     */
    public static Object getFlags64() {
        return 64;
    }

    /**
     * Returns -3 autoboxed to Integer as a fixed value, not one queried from the system.
     */
    public static Object getSpecialUserId() {
        return -3;
    }

    /**
     * Returns the literal 2 boxed as Integer; unlike getDisabledUntilUsedValue it does not refer
     * to a PackageManager constant.
     */
    public static Object getDisabledStateValue() {
        return 2;
    }

    /**
     * The PackageManager constant is a compile-time constant, so its value is inlined from the SDK
     * used to build this class.
     */
    public static Object getDisabledUntilUsedValue() {
        return PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    }

    /**
     * Returns the literal 1 boxed as Integer.
     */
    public static Object getEnabledStateValue() {
        return 1;
    }

    /**
     * No PackageManager instance is involved; the checked NameNotFoundException declared by the
     * wrapper call reaches the caller unchanged.
     */
    public static Object installExistingPackageAsUser(String packageName, int installFlags, int userId) throws PackageManager.NameNotFoundException {
        return PackageManagerWrapper.installExistingPackageAsUser(packageName, installFlags, userId);
    }

    /**
     * volume must be a VolumeInfoWrapper. Any other type fails here with ClassCastException before
     * the wrapper is called.
     */
    public static Object movePackage(PackageManager packageManager, String packageName, Object volume) {
        return PackageManagerWrapper.movePackage(packageManager, packageName, (VolumeInfoWrapper) volume);
    }

    /**
     * The compat name clearActivityIcon maps onto the wrapper's clearCachedIconForActivity.
     */
    public static void clearActivityIcon(PackageManager packageManager, ComponentName componentName) {
        PackageManagerWrapper.clearCachedIconForActivity(packageManager, componentName);
    }

    public static void deleteAppCacheFilesAsUser(Context context, String packageName, int userId, final BiConsumer<String, Boolean> biConsumer) {
        // The observer is built only when biConsumer is non-null, so the anonymous callback cannot
        // dereference a null consumer; with a null biConsumer the wrapper receives a null
        // observer.
        PackageManagerWrapper.deleteApplicationCacheFilesAsUser(context, packageName, userId, biConsumer != null ? new PackageManagerWrapper.IPackageDataObserverWrapper() {
            // BiConsumer belongs to java.util.function, which Android provides from API 24, hence
            // the API level on the callback.
            @RequiresApi(api = 24)
            public void onComplete(String packageName, boolean succeeded) {
                // The primitive boolean is autoboxed to Boolean on its way into the BiConsumer.
                biConsumer.accept(packageName, succeeded);
            }
        } : null);
    }

    /**
     * Same observer adaptation as deleteAppCacheFilesAsUser, but without a user id.
     */
    public static void deleteAppCacheFiles(Context context, String packageName, final BiConsumer<String, Boolean> biConsumer) {
        PackageManagerWrapper.deleteApplicationCacheFiles(context, packageName, biConsumer != null ? new PackageManagerWrapper.IPackageDataObserverWrapper() {
            @RequiresApi(api = 24)
            public void onComplete(String packageName, boolean succeeded) {
                biConsumer.accept(packageName, succeeded);
            }
        } : null);
    }

    /**
     * A null biConsumer is still turned into a null observer here. flags and userId are passed after the
     * observer, in that order.
     */
    public static void deletePackageAsUser(Context context, @NonNull final String packageName, @NonNull final BiConsumer<String, Integer> biConsumer, int flags, int userId) {
        PackageManagerWrapper.deletePackageAsUser(context, packageName, biConsumer != null ? new PackageManagerWrapper.IPackageDeleteObserverWrapper() {
            @RequiresApi(api = 24)
            public void onDeleted(String packageName, int returnCode) {
                // The int return code is autoboxed to Integer and passed on as reported by the
                // wrapper.
                biConsumer.accept(packageName, returnCode);
            }
        } : null, flags, userId);
    }

    /**
     * Same adapter as deletePackageAsUser, with flags as the last argument and no user id.
     */
    public static void deletePackage(Context context, @NonNull String packageName, @Nullable final BiConsumer<String, Integer> biConsumer, int flags) {
        PackageManagerWrapper.deletePackage(context, packageName, biConsumer != null ? new PackageManagerWrapper.IPackageDeleteObserverWrapper() {
            @RequiresApi(api = 24)
            public void onDeleted(String packageName, int returnCode) {
                biConsumer.accept(packageName, returnCode);
            }
        } : null, flags);
    }

}
