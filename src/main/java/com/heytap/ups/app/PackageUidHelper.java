/*
 * Looks up the uid assigned to an installed package through PackageManager, returning -1 whenever
 * the lookup throws for any reason, such as an unknown package name.
 */
package com.heytap.ups.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageUidHelper {
    private static final int INVALID_UID = -1;

    public static int getPackageUid(Context context, String packageName) {
        int packageUid = INVALID_UID;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0x00002000);
            packageUid = info.uid;
        } catch (Exception e) {
            // lookup failed: keep INVALID_UID
        }
        return packageUid;
    }
}
