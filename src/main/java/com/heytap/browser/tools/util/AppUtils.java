/*
 * Static helpers over PackageManager and ActivityManager: cached lookups of this app's version
 * code, version name, full version, about text and build flavor, queries about other packages,
 * build-type checks, and intent and app launching. Caches are static fields filled on the first
 * call. versionCode and versionName use double-checked locking on the class, while fullVersion,
 * aboutText and buildFlavor are built under the shared lock object. getBuildFlavor only works
 * through getAboutText, which sets buildFlavor as a side effect, and getFullVersion and the
 * build-type checks all go through getVersionName.
 */
package com.heytap.browser.tools.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.browser.tools.log.LogEx;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    private static final String logTag = AppUtils.class.getSimpleName();
    /**
     * These markers are searched anywhere in the version name with contains, not only at its end.
     */
    private static final String betaSuffix = "beta";
    private static final String alphaSuffix = "alpha";
    private static final String testSuffix = "test";
    private static final String monkeySuffix = "monkey";
    private static final String perfSuffix = "perf";
    /**
     * Manifest meta-data keys that getFullVersion appends to the version name.
     */
    private static final String versionCommitKey = "versionCommit";
    private static final String versionDateKey = "versionDate";
    private static volatile String versionName;
    private static String fullVersion;
    private static String aboutText;
    private static volatile int versionCode;
    private static String buildFlavor;
    /**
     * -1 means not computed yet; isDebuggable stores 1 or 0 on its first call and reuses it
     * afterwards.
     */
    private static int debuggableState = -1;
    private static final Object lock = new Object();

    public static int getVersionCode(Context context) {
        // A value of 0 or below counts as not loaded, so when the lookup fails the field stays 0
        // and the next call tries again.
        if (versionCode <= 0) {
            synchronized (AppUtils.class) {
                if (versionCode <= 0) {
                    PackageManager pm = context.getPackageManager();
                    try {
                        PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
                        if (pInfo != null) {
                            versionCode = pInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        LogEx.d(logTag, e, "getApplicationVersionCode");
                    }

                }
            }
        }
        return versionCode;
    }

    /**
     * Returns -1 when the package is not installed.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (pInfo != null) {
                return pInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // ignore exception
        }
        return -1;
    }

    /**
     * Returns null when the package is not installed.
     */
    public static String getPackageVersionName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (pInfo != null) {
                return pInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // ignore exception
        }
        return null;
    }

    /**
     * Builds "versionName_commit_date" from manifest meta-data, with an empty part for any missing
     * key. For example, version "5.0.1" with commit "abc" and no date key gives "5.0.1_abc_".
     */
    public static String getFullVersion(Context context) {
        // Once set, the value is returned without locking; inside the lock it is rebuilt without a
        // second check.
        if (fullVersion != null) {
            return fullVersion;
        }
        synchronized (lock) {
            ApplicationInfo appInfo = null;
            try {
                PackageManager pm = context.getPackageManager();
                appInfo = pm.getApplicationInfo(context
                        .getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException ignored) {
                // ignore exception
            }

            String versionName = getVersionName(context);
            if (appInfo != null && appInfo.metaData != null) {
                try {
                    String commit = "";
                    String date = "";
                    Object o = appInfo.metaData.get(versionCommitKey);
                    if (o != null) {
                        commit = o.toString();
                    }
                    o = appInfo.metaData.get(versionDateKey);
                    if (o != null) {
                        date = o.toString();
                    }
                    fullVersion = String.format(Locale.US, "%s_%s_%s", versionName, commit, date);
                } catch (Throwable th) {
                    // Any failure while reading meta-data falls back to the plain version name.
                    fullVersion = versionName;
                }
            } else {
                fullVersion = versionName;
            }
        }
        return fullVersion;
    }

    /**
     * buildFlavor is only set by getAboutText, so this calls it under the same lock; Java monitors
     * are reentrant, so getAboutText taking the lock again does not block.
     */
    public static String getBuildFlavor(Context context) {
        if (buildFlavor != null) {
            return buildFlavor;
        }
        synchronized (lock) {
            getAboutText(context);
        }
        return buildFlavor;
    }

    /**
     * An empty packageName means this app's own package. Any failure, such as a missing package or
     * absent meta-data, returns null.
     */
    public static String getMetaDataString(Context context, String key, String packageName) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            return metaData.getString(key);
        } catch (Throwable ignored) {
            //ignore
        }
        return null;
    }

    public static String getAppSignature(Context context, String packageName) {
        return SignatureUtils.getSignatureText(context, packageName);
    }

    public static String getVersionName(final Context context) {
        // An empty name is not treated as cached, so a failed read is retried on the next call,
        // while the caller gets "1.0.0" in the meantime.
        if (TextUtils.isEmpty(versionName)) {
            synchronized (AppUtils.class) {
                if (TextUtils.isEmpty(versionName)) {
                    try {
                        // 取 versionName
                        PackageManager pm = context.getPackageManager();
                        PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
                        if (pInfo != null) {
                            versionName = pInfo.versionName;
                        }
                    } catch (Throwable th) {
                        //ignore
                    }
                }
            }
        }
        if (TextUtils.isEmpty(versionName)) {
            return "1.0.0";
        }
        return versionName;
    }

    /**
     * Cuts the version name to its first limit characters; for example "12.3.45" with limit 4
     * gives "12.3".
     */
    public static String getShortVersionName(final Context context, int limit) {
        String versionName = getVersionName(context);
        if (versionName == null || versionName.length() == 0) {
            versionName = "1.0.0";
        }
        if (versionName.length() > limit) {
            versionName = versionName.substring(0, limit);
        }
        return versionName;
    }

    /**
     * The text comes from "about.txt" through FileUtils.readText and falls back to the version
     * name. Newlines are removed, and the text is cached and split on "_".
     */
    public static String getAboutText(final Context context) {
        if (aboutText != null) {
            return aboutText;
        }
        synchronized (lock) {
            if (aboutText == null) {
                String result = "";
                String content = FileUtils.readText(context, "about.txt");
                if (!TextUtils.isEmpty(content)) {
                    result = content;
                }
                if (TextUtils.isEmpty(result)) {
                    result = getVersionName(context);
                }
                if (result == null) {
                    result = "";
                }
                AppUtils.aboutText = result;
                AppUtils.aboutText = AppUtils.aboutText.replace("\n", "");
            }
            String[] splits = null;
            // The second "_" segment becomes the build flavor, and "none" is used when there is no
            // such segment. For example, "8.1.0_beta_x" gives "beta", and "8.1.0" gives "none".
            if (!TextUtils.isEmpty(aboutText)) {
                splits = aboutText.split("_");
            }

            String buildType = null;
            if (splits != null && splits.length >= 2) {
                buildType = splits[1];
                if (buildType == null) {
                    buildType = "";
                }
            }
            AppUtils.buildFlavor = TextUtils.isEmpty(buildType)
                    ? "none" : buildType;
        }
        return AppUtils.aboutText;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            installed = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA) != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static boolean isDebuggable(Context context) {
        if (debuggableState == -1) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // Reads FLAG_DEBUGGABLE from this app's own ApplicationInfo; a null info counts as not
            // debuggable.
            debuggableState = (appInfo != null) && ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) ? 1 : 0;
        }
        return (debuggableState != 0);
    }

    /**
     * Parses url with intent-scheme rules and returns true only when some activity resolves for
     * it. Empty or malformed input returns false.
     */
    public static boolean canResolveIntentUri(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            // ignore exception
            return false;
        }

        if (intent == null) {
            LogEx.traceFormatted(logTag, "intent is null. url: %s", url);
            return false;
        }

        PackageManager pm = context.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        return resolveInfo != null;
    }

    /**
     * True only if a running process with this exact name has foreground importance. A null
     * process list returns false.
     */
    public static boolean isProcessForeground(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcess = am.getRunningAppProcesses();
        if (appProcess == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcess) {
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    runningAppProcessInfo.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPreReleaseBuild(Context context) {
        String versionName = getVersionName(context);
        // True if the version name contains any of "beta", "alpha" or "test"; for example
        // "9.0.0_test" matches.
        return versionName.contains(betaSuffix)
                || versionName.contains(alphaSuffix)
                || versionName.contains(testSuffix);
    }

    public static boolean isMonkeyBuild(Context context) {
        String versionName = getVersionName(context);
        return versionName.contains(monkeySuffix);
    }

    public static boolean isPerfBuild(Context context) {
        String versionName = getVersionName(context);
        return versionName.contains(perfSuffix);
    }

    public static boolean isCurrentAppSystem(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final String packageName = context.getPackageName();
        try {
            final ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                return isSystemApplication(applicationInfo);
            }
        } catch (final PackageManager.NameNotFoundException ignored) {
            //ignored
        }
        return false;
    }

    /**
     * serviceName is compared with each running service's package name and processName with its
     * class name. At most 500 services are checked. A null context, empty arguments or a
     * SecurityException all give false.
     */
    public static boolean isServiceRunning(Context context, String serviceName, String processName) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        if (TextUtils.isEmpty(processName)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningServiceInfo> serviceList;
        try {
            serviceList = activityManager.getRunningServices(500);
        } catch (SecurityException ignore) {
            return false;
        }
        if (serviceList == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            if (serviceName.equals(service.service.getPackageName())
                    && processName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTestBuild(Context context) {
        String versionName = getVersionName(context);
        return versionName.contains(testSuffix);
    }

    public static boolean isSystemApplication(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Opens the system app-details screen for pkgname; a failure to start it is swallowed.
     */
    public static void openAppSettings(Context context, String pkgname) {
        Uri data = Uri.fromParts("package", pkgname, null);
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(data);
        try {
            context.startActivity(localIntent);
        } catch (Throwable ex) {
            // ignore
        }
    }

    public static boolean openIntentUri(Context context, String url) {
        return openIntentUriWithOptions(context, url, true, true);
    }

    /**
     * The intent is checked with resolveActivity before the flags, category and component changes
     * below, so the intent that gets started can differ from the one that was checked.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static boolean openIntentUriWithOptions(Context context, String url, boolean browsable, boolean keepDirectLink) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            // ignore exception
            return false;
        }

        if (intent == null) {
            LogEx.logFormatted(logTag, "intent is null. url: %s", url);
            return false;
        }

        PackageManager pm = context.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (browsable) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
        }
        // Clearing the selector and explicit component parsed from the URI leaves the system to
        // resolve the intent by its other fields.
        if (keepDirectLink) {
            intent.setSelector(null);
            intent.setComponent(null);
        }

        try {
            context.startActivity(intent);
            return true;
        } catch (final ActivityNotFoundException ignored) {
        }
        return false;
    }

    public static boolean launchApp(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        // The launch intent is null when the package has no launcher activity or is not installed.
        final Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }

        try {
            context.startActivity(intent);
            return true;
        } catch (final ActivityNotFoundException ignored) {
            return false;
        }
    }
}
