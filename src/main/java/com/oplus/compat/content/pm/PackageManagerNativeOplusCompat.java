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

/**
 * Thin pass-throughs to the inner PackageManagerWrapper. Results come back as Object, so callers
 * cast them to the type they expect.
 */
public class PackageManagerNativeOplusCompat {

    public static Object getHomeActivities(PackageManager packageManager, List<ResolveInfo> list) {
        return PackageManagerWrapper.getHomeActivities(packageManager, list);
    }

    public static Object getUxIconDrawable(PackageManager packageManager, Drawable drawable, boolean b) {
        return PackageManagerWrapper.getUxIconDrawable(packageManager, drawable, b);
    }

    /**
     * Calls the same wrapper method name as getUxIconDrawable. The overload that also takes the
     * package string s is the one chosen.
     */
    public static Object getUxIconDrawableForPackage(PackageManager packageManager, String s, Drawable drawable, boolean b) {
        return PackageManagerWrapper.getUxIconDrawable(packageManager, s, drawable, b);
    }

    public static void grantRuntimePermission(PackageManager packageManager, String str, String str2, UserHandle userHandle) {
        PackageManagerWrapper.grantRuntimePermission(packageManager, str, str2, userHandle);
    }

    /**
     * Each constant getter returns a boxed Integer, so callers must cast or unbox the value before
     * using it as an int.
     */
    public static Object getFlags64() {
        return 64;
    }

    public static Object getSpecialUserId() {
        return -3;
    }

    public static Object getDisabledStateValue() {
        return 2;
    }

    public static Object getDisabledUntilUsedValue() {
        return PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    }

    public static Object getEnabledStateValue() {
        return 1;
    }

    public static Object installExistingPackageAsUser(String str, int i, int i2) throws PackageManager.NameNotFoundException {
        return PackageManagerWrapper.installExistingPackageAsUser(str, i, i2);
    }

    /**
     * obj must be a VolumeInfoWrapper. Any other type fails here with ClassCastException before
     * the wrapper is called.
     */
    public static Object movePackage(PackageManager packageManager, String str, Object obj) {
        return PackageManagerWrapper.movePackage(packageManager, str, (VolumeInfoWrapper) obj);
    }

    public static void clearActivityIcon(PackageManager packageManager, ComponentName componentName) {
        PackageManagerWrapper.clearCachedIconForActivity(packageManager, componentName);
    }

    /**
     * A null biConsumer becomes a null observer, so no completion callback is made. Otherwise
     * onComplete forwards the package name and the boolean result, boxed, to biConsumer.
     */
    public static void deleteAppCacheFilesAsUser(Context context, String str, int i, final BiConsumer<String, Boolean> biConsumer) {
        PackageManagerWrapper.deleteApplicationCacheFilesAsUser(context, str, i, biConsumer != null ? new PackageManagerWrapper.IPackageDataObserverWrapper() {
            @RequiresApi(api = 24)
            public void onComplete(String str, boolean z) {
                biConsumer.accept(str, z);
            }
        } : null);
    }

    /**
     * Same as deleteAppCacheFilesAsUser but without a user argument.
     */
    public static void deleteAppCacheFiles(Context context, String str, final BiConsumer<String, Boolean> biConsumer) {
        PackageManagerWrapper.deleteApplicationCacheFiles(context, str, biConsumer != null ? new PackageManagerWrapper.IPackageDataObserverWrapper() {
            @RequiresApi(api = 24)
            public void onComplete(String str, boolean z) {
                biConsumer.accept(str, z);
            }
        } : null);
    }

    /**
     * A null biConsumer is still turned into a null observer here. i and i2 are passed after the
     * observer, in that order.
     */
    public static void deletePackageAsUser(Context context, @NonNull final String str, @NonNull final BiConsumer<String, Integer> biConsumer, int i, int i2) {
        PackageManagerWrapper.deletePackageAsUser(context, str, biConsumer != null ? new PackageManagerWrapper.IPackageDeleteObserverWrapper() {
            @RequiresApi(api = 24)
            public void onDeleted(String str, int i) {
                biConsumer.accept(str, i);
            }
        } : null, i, i2);
    }

    /**
     * Same as deletePackageAsUser without the second int. The delete result code reaches
     * biConsumer boxed as an Integer.
     */
    public static void deletePackage(Context context, @NonNull String str, @Nullable final BiConsumer<String, Integer> biConsumer, int i) {
        PackageManagerWrapper.deletePackage(context, str, biConsumer != null ? new PackageManagerWrapper.IPackageDeleteObserverWrapper() {
            @RequiresApi(api = 24)
            public void onDeleted(String str, int i) {
                biConsumer.accept(str, i);
            }
        } : null, i);
    }

}
