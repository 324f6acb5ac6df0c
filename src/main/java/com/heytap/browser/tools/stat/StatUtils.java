/*
 * Reads app and device details used to label statistics events: the version name, a version string
 * extended with manifest metadata, an app code from metadata, the debuggable flag, the active
 * network type and a formatted timestamp. The version, app code and debuggable values are read
 * once and kept in static fields, so later calls return the stored value. The network type and the
 * timestamp are computed on every call. getFullVersion builds on getVersionName.
 */
package com.heytap.browser.tools.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class StatUtils {
    private static final String NETWORK_NONE = "NONE";
    private static final String NETWORK_UNKNOWN = "UNKNOWN";
    private static final String NETWORK_WIFI = "WIFI";
    private static final String NETWORK_MOBILE = "MOBILE";
    private static final String NETWORK_2G = "2G";
    private static final String NETWORK_3G = "3G";
    private static final String NETWORK_4G = "4G";
    private static final String NETWORK_5G = "5G";

    private static final String TAG = "StatUtils";
    /**
     * lock of accessing global states.
     */
    private static final Object LOCK = new Object();
    private static final String VERSION_COMMIT_KEY = "versionCommit";
    private static final String VERSION_DATE_KEY = "versionDate";

    /**
     * the value which should not be set to field.
     */
    private static final int UNSET_INT = Integer.MAX_VALUE;

    private static SimpleDateFormat dateFormat;
    /**
     * the version representation.
     * versionName_versionCommit_versionDate
     */
    private static String cachedVersionInfo;

    /**
     * app code set in Manifest.xml under key "AppCode".
     */
    private static int cachedAppCode = UNSET_INT;

    /**
     * volatile so that the unlocked emptiness check in getVersionName sees a name written under
     * the lock by another thread.
     */
    private static volatile String cachedVersionName;

    /**
     * debuggable state.
     * -1 : not initialized.
     * 0 : non-debuggable.
     * 1 : debuggable.
     */
    private static int debuggableState = -1;

    /**
     * get date of yyyy-MM-dd HH:mm:ss.SSS Z
     */
    static String formatDateFull(long millis) {
        // Negative times are logged and clamped to 0, so the result is the epoch formatted in the
        // default time zone rather than an error.
        if (millis < 0) {
            Log.w(TAG, "formatDateFull:" + millis);
            millis = 0;
        }

        SimpleDateFormat format = getDateFormat();
        // SimpleDateFormat holds mutable state while formatting, so all callers share the one
        // instance under its own monitor.
        synchronized (format) {
            return format.format(new Date(millis));
        }
    }

    /**
     * Created on first use with the default locale of that moment and reused afterwards, so later
     * locale changes do not affect it.
     */
    private static SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.getDefault());
        }

        return dateFormat;
    }

    static String getFullVersion(Context context) {
        // After the first call, the stored string is returned without reading the context again.
        if (cachedVersionInfo != null) {
            return cachedVersionInfo;
        }

        synchronized (LOCK) {
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                /**/
            }
            String versionName = getVersionName(context);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                try {
                    Bundle metaData = applicationInfo.metaData;
                    Object commit = metaData.get(VERSION_COMMIT_KEY);
                    String versionCommit = (commit != null) ? commit.toString() : "";
                    Object date = metaData.get(VERSION_DATE_KEY);
                    String versionDate = (date != null) ? date.toString() : "";
                    // Example: versionName "3.2", no versionCommit entry and versionDate "d1" give
                    // "3.2__d1". A missing key leaves an empty segment, not "null".
                    cachedVersionInfo = String.format(Locale.US, "%s_%s_%s", versionName, versionCommit, versionDate);
                } catch (Throwable e) {
                    cachedVersionInfo = versionName;
                }
            } else {
                // Without metadata, or when reading it throws, the plain version name is stored,
                // and metadata is not consulted again.
                cachedVersionInfo = versionName;
            }
        }

        return cachedVersionInfo;
    }

    public static String getNetworkType(Context context) {
        try {
            // The "connectivity" service is cast to ConnectivityManager; any failure here ends in
            // UNKNOWN, and no active network gives NONE.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return NETWORK_NONE;
            }
            int type = activeNetworkInfo.getType();
            if (1 == type) {
                return NETWORK_WIFI;
            } else {
                // Every type other than 0 is reported as WIFI; only type 0 reaches the subtype
                // check.
                if (type != 0) {
                    return NETWORK_WIFI;
                }
                int subtype = activeNetworkInfo.getSubtype();
                // Subtype 20 gives 5G and 13 gives 4G. The listed groups give 2G or 3G, and any
                // other subtype falls back to MOBILE.
                if (subtype != 20) {
                    switch (subtype) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            return NETWORK_2G;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            return NETWORK_3G;
                        case 13:
                            return NETWORK_4G;
                        default:
                            return NETWORK_MOBILE;
                    }
                }
                return NETWORK_5G;
            }
        } catch (Throwable e) {
            return NETWORK_UNKNOWN;
        }
    }

    static int getAppCode(Context context) {
        if (cachedAppCode != UNSET_INT) {
            return cachedAppCode;
        }

        Log.i(TAG, "appcode will read from Manefest.xml!!!");
        String packageName = context.getPackageName();

        // Bundle.getInt returns 0 for an absent key, so a missing AppCode is stored as 0 and never
        // read again. A null metaData or an exception leaves UNSET_INT, so the next call retries.
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                cachedAppCode = UNSET_INT;
            } else if (applicationInfo.metaData == null) {
                cachedAppCode = UNSET_INT;
            } else {
                cachedAppCode = applicationInfo.metaData.getInt("AppCode");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Only an error log is written; callers still receive UNSET_INT, which is
        // Integer.MAX_VALUE.
        if (cachedAppCode == UNSET_INT) {
            Log.e(TAG, "AppCode not set in AndroidManifest.xml !please read the document of NearMeStatistics SDK.");
        }

        Log.i(TAG, "AppCode read from Manefest.xml is: %s" + cachedAppCode);
        return cachedAppCode;
    }

    static String getVersionName(Context context) {
        // Double-checked locking: once a name is stored, callers skip the lock. A null or empty
        // name is not kept, so the lookup repeats on later calls.
        if (TextUtils.isEmpty(cachedVersionName)) {
            synchronized (StatUtils.class) {
                if (TextUtils.isEmpty(cachedVersionName)) {
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        if (packageInfo != null) {
                            cachedVersionName = packageInfo.versionName;
                        }
                    } catch (Throwable e) {
                        /**/
                    }
                }
            }
        }

        if (TextUtils.isEmpty(cachedVersionName)) {
            // Fallback used when the package manager gives no version name.
            return "1.0.0";
        }

        return cachedVersionName;
    }

    static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        // Worked out once, after which only debuggableState is read. The test uses the bit with
        // value 2 of ApplicationInfo.flags, and a null ApplicationInfo counts as non-debuggable.
        if (debuggableState == -1) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null && (applicationInfo.flags & 2) != 0) {
                debuggable = true;
            }

            debuggableState = debuggable ? 1 : 0;
        }

        return debuggableState != 0;
    }
}
