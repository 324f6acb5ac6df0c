package com.heytap.statistics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Facts of the host apk that statistics events carry.
 */
public final class ApkInfoUtil {

    private static final String META_APP_CODE = "AppCode";

    private ApkInfoUtil() {
    }

    /** The statistics app code the manifest declares (meta-data "AppCode"), 0 when none. */
    public static int getAppCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(META_APP_CODE);
                if (value instanceof Integer) {
                    return (Integer) value;
                }
                if (value != null) {
                    return Integer.parseInt(String.valueOf(value).trim());
                }
            }
        } catch (Exception ignored) {
            // no app code declared
        }
        return 0;
    }
}
