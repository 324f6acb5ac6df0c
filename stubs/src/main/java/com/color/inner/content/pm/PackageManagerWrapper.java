// Stand-in for the ColorOS ROM wrappers (com.color.inner, ROM-only, not served by any registry): package manager
// calls that only a system app on that ROM may make; here each answers empty/unchanged and observers hear a failure.
package com.color.inner.content.pm;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.color.inner.os.storage.VolumeInfoWrapper;

import java.util.List;

public class PackageManagerWrapper {

    public interface IPackageDataObserverWrapper {
        void onComplete(String packageName, boolean succeeded);
    }

    public interface IPackageDeleteObserverWrapper {
        void onDeleted(String packageName, int returnCode);
    }

    /** PackageManager.DELETE_FAILED_INTERNAL_ERROR */
    private static final int DELETE_FAILED = -1;

    /**
     * Always returns null and leaves the list as given; the framework's getHomeActivities fills
     * the list with the home activities and returns the preferred one.
     */
    public static ComponentName getHomeActivities(PackageManager packageManager, List<ResolveInfo> list) {
        return null;
    }

    public static Drawable getUxIconDrawable(PackageManager packageManager, Drawable drawable, boolean b) {
        return drawable;
    }

    public static Drawable getUxIconDrawable(PackageManager packageManager, String packageName, Drawable drawable, boolean b) {
        return drawable;
    }

    public static void grantRuntimePermission(PackageManager packageManager, String packageName, String permission, UserHandle user) {
        // Throws for every caller, a system app included, while the ROM call grants the permission
        // to a system app.
        throw new SecurityException("grantRuntimePermission needs a system app");
    }

    public static int installExistingPackageAsUser(String packageName, int installFlags, int userId) throws PackageManager.NameNotFoundException {
        throw new PackageManager.NameNotFoundException(packageName);
    }

    public static int movePackage(PackageManager packageManager, String packageName, VolumeInfoWrapper volume) {
        return -1;
    }

    public static void clearCachedIconForActivity(PackageManager packageManager, ComponentName componentName) {
    }

    public static void deleteApplicationCacheFilesAsUser(Context context, String packageName, int userId, IPackageDataObserverWrapper observer) {
        if (observer != null) observer.onComplete(packageName, false);
    }

    public static void deleteApplicationCacheFiles(Context context, String packageName, IPackageDataObserverWrapper observer) {
        if (observer != null) observer.onComplete(packageName, false);
    }

    /**
     * The observer hears the failure at once and nothing is removed.
     */
    public static void deletePackageAsUser(Context context, String packageName, IPackageDeleteObserverWrapper observer, int flags, int userId) {
        if (observer != null) observer.onDeleted(packageName, DELETE_FAILED);
    }

    public static void deletePackage(Context context, String packageName, IPackageDeleteObserverWrapper observer, int flags) {
        if (observer != null) observer.onDeleted(packageName, DELETE_FAILED);
    }
}
