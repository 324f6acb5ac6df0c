package com.heytap.upgrade.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Paths, device facts and checks shared by the upgrade SDK. Files live in the directory saved with
 * PrefUtil.setAppDir, or in the app's files/upgrade directory when none is saved; ".tmp" names are
 * files still being downloaded.
 */
public final class Util {

    private static Context appContext;

    private Util() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getPackageName(Context context) {
        Context c = context != null ? context : appContext;
        return c != null ? c.getPackageName() : "";
    }

    /** Installed version code of this app as text, "" when it can't be read. */
    public static String getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(getPackageName(context), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDownloadDir(Context context) {
        String dir = PrefUtil.getAppDir(context);
        if (TextUtils.isEmpty(dir)) {
            dir = new File(context.getFilesDir(), "upgrade").getAbsolutePath();
        }
        return dir;
    }

    /** A patch upgrade is one where the server offered a patch file. */
    public static boolean isPatchUpgrade(Context context) {
        return !TextUtils.isEmpty(PrefUtil.getNewPatchFileUrl(context));
    }

    /** Final path of the downloaded apk. */
    public static String getApkFilePath(Context context) {
        return new File(getDownloadDir(context), getPackageName(context) + ".apk").getAbsolutePath();
    }

    /** Path of the apk while it is being downloaded. */
    public static String getApkDownloadPath(Context context) {
        return getApkFilePath(context) + ".tmp";
    }

    /** Final path of the downloaded patch. */
    public static String getPatchFilePath(Context context) {
        return new File(getDownloadDir(context), getPackageName(context) + ".patch").getAbsolutePath();
    }

    /** Path of the patch while it is being downloaded. */
    public static String getPatchDownloadPath(Context context) {
        return getPatchFilePath(context) + ".tmp";
    }

    /** Path of the apk made by applying the patch to the installed apk. */
    public static String getPatchedApkFilePath(Context context) {
        return new File(getDownloadDir(context), getPackageName(context) + "_patched.apk").getAbsolutePath();
    }

    /** Path the patch merge writes to before the result is checked. */
    public static String getPatchMergedApkPath(Context context) {
        return getPatchedApkFilePath(context) + ".tmp";
    }

    /** Lower-case hex md5 of the file, null when it can't be read. */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                    // nothing to release
                }
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the SDK may use the network at all; with fromUser true the user asked for the
     * download, which is always allowed.
     */
    public static boolean isNetworkAllowed(boolean fromUser) {
        return fromUser;
    }

    /** Region of the device, from its default locale. */
    public static String getRegion(Context context) {
        return Locale.getDefault().getCountry();
    }

    /** Language tag of the device locale, e.g. "zh-CN". */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /** The device's product name stands in for the product code. */
    public static String getProductCode(Context context) {
        return Build.PRODUCT;
    }

    public static boolean isLogEnabled() {
        return Constants.logEnabled;
    }
}
