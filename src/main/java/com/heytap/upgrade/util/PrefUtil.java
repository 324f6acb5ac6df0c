/*
 * Persists the state of an app self-upgrade in one SharedPreferences file: the offered new version
 * (flag, version code and name, APK and patch URLs, sizes, MD5s, release comment), the progress of
 * its download (status, progress, bytes done, total size), the app directory and two time values.
 * Each key is the package name from Util.getPackageName with a fixed suffix appended, so values
 * for different package names stay apart in the shared file. Every read and write goes through one
 * lazily created, statically cached SharedPreferences instance, and writes use commit, so a setter
 * returns only after the value is written. saveUpgradeInfo and getUpgradeInfo move a whole
 * UpgradeInfo in and out field by field, while the clear and remove methods drop single keys or
 * groups of keys.
 */
package com.heytap.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.heytap.upgrade.model.UpgradeInfo;

public class PrefUtil {
    private static final String KEY_NEW_DOWNLOAD_URL = ".new.download.url";
    private static final String KEY_NEW_UPGRADE_APK_FILE_SIZE = ".new.upgrade.apk.file.size";
    private static final String KEY_NEW_UPGRADE_COMMENT = ".new.upgrade.comment";
    private static final String KEY_NEW_UPGRADE_FILE_MD5 = ".new.upgrade.filemd5";
    private static final String KEY_NEW_UPGRADE_FLAG = ".new.upgrade.flag";
    private static final String KEY_NEW_UPGRADE_PATCH_FILE_MD5 = ".new.upgrade.patch.filemd5";
    private static final String KEY_NEW_UPGRADE_PATCH_FILE_SIZE = ".new.upgrade.patch.file.size";
    private static final String KEY_NEW_UPGRADE_PATCH_FILE_URL = ".new.upgrade.patch.file.url";
    private static final String KEY_NEW_VERSION_CODE = ".new.version.code";
    private static final String KEY_NEW_VERSION_NAME = ".new.version.name";
    private static final String KEY_UPGRADE_APP_DIR = ".upgrade.app.dir";
    private static final String KEY_UPGRADE_DOWNLOAD_FILE_SIZE = ".upgrade.download.file.size";
    private static final String KEY_UPGRADE_DOWNLOAD_PROGRESS = ".upgrade.download.progress";
    private static final String KEY_UPGRADE_DOWNLOAD_SIZE = ".upgrade.download.size";
    private static final String KEY_UPGRADE_DOWNLOAD_STATUS = ".upgrade.download.status";
    private static final String KEY_UPGRADE_LAST_NOTICE_TIME = ".upgrade.last.noitce.time";
    private static final String KEY_UPGRADE_REMIND_TIME = ".upgrade.remind.time";
    private static final String PREF_FILE_NAME = "upgrade_pref";
    /**
     * Created on first use from the application context and then reused for the rest of the
     * process; it stays null until some call passes a non-null context.
     */
    private static SharedPreferences sharedPrefs;

    /**
     * Each clear method removes one key of the current package and commits at once; afterwards the
     * matching getter returns its default, for example "0" from getDownloadFileSize.
     */
    public static void clearDownloadFileSize(Context context) {
        removeKey(context, Util.getPackageName(context) + ".upgrade.download.file.size");
    }

    public static void clearDownloadProgress(Context context) {
        removeKey(context, Util.getPackageName(context) + ".upgrade.download.progress");
    }

    public static void clearDownloadStatus(Context context) {
        removeKey(context, Util.getPackageName(context) + ".upgrade.download.status");
    }

    public static void clearNewUpgradeFileMd5(Context context) {
        removeKey(context, Util.getPackageName(context) + ".new.upgrade.filemd5");
    }

    public static void clearNewApkFileSize(Context context) {
        removeKey(context, Util.getPackageName(context) + ".new.upgrade.apk.file.size");
    }

    public static void clearNewVersionCode(Context context) {
        removeKey(context, Util.getPackageName(context) + ".new.version.code");
    }

    /**
     * All nine removals share one editor and one commit, so they are written together. The upgrade
     * flag, version name, download URL, comment, download size, app directory and both time values
     * are kept. With the version code gone, getNewVersionCode falls back to the installed version.
     */
    public static void clearUpgradeKeys(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.remove(Util.getPackageName(context) + ".upgrade.download.file.size");
        editor.remove(Util.getPackageName(context) + ".upgrade.download.progress");
        editor.remove(Util.getPackageName(context) + ".upgrade.download.status");
        editor.remove(Util.getPackageName(context) + ".new.upgrade.filemd5");
        editor.remove(Util.getPackageName(context) + ".new.upgrade.apk.file.size");
        editor.remove(Util.getPackageName(context) + ".new.upgrade.patch.file.url");
        editor.remove(Util.getPackageName(context) + ".new.upgrade.patch.file.size");
        editor.remove(Util.getPackageName(context) + ".new.upgrade.patch.filemd5");
        editor.remove(Util.getPackageName(context) + ".new.version.code");
        editor.commit();
    }

    public static void clearNewPatchFileMd5(Context context) {
        removeKey(context, Util.getPackageName(context) + ".new.upgrade.patch.filemd5");
    }

    public static void clearNewPatchFileSize(Context context) {
        removeKey(context, Util.getPackageName(context) + ".new.upgrade.patch.file.size");
    }

    public static void clearNewPatchFileUrl(Context context) {
        removeKey(context, Util.getPackageName(context) + ".new.upgrade.patch.file.url");
    }

    /** Drops the saved sizes of a download (bytes done and file size), so it starts again from 0. */
    public static void removeDownloadInfo(Context context) {
        removeKey(context, Util.getPackageName(context) + ".upgrade.download.size");
        clearDownloadFileSize(context);
    }

    /**
     * Only the progress key is removed; status and sizes stay.
     */
    public static void removeDownloadCache(Context context) {
        clearDownloadProgress(context);
    }

    /**
     * Only the status key is removed, so getDownloadStatus returns "-1" afterwards.
     */
    public static void removeDownloadRecord(Context context) {
        clearDownloadStatus(context);
    }

    /**
     * Uses a fresh editor per call, so several removeKey calls mean several separate commits.
     */
    private static void removeKey(Context context, String key) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * A null info writes nothing. String fields that are null are skipped by putString, so the
     * older stored value survives; version name and download URL also skip empty strings, while
     * the comment is stored as "" and so always overwrites. The int and long fields always
     * overwrite.
     */
    public static void saveUpgradeInfo(Context context, UpgradeInfo info) {
        if (info != null) {
            setNewUpgradeFlag(context, info.upgradeFlag);
            setNewVersionCode(context, info.versionCode);
            setNewVersionName(context, info.versionName);
            setNewDownloadUrl(context, info.apkUrl);
            setNewUpgradeComment(context, info.upgradeComment);
            setNewUpgradeFileMd5(context, info.apkFileMD5);
            setNewPatchFileSize(context, info.patchSize);
            setNewApkFileSize(context, info.apkFileSize);
            setNewPatchFileUrl(context, info.patchUrl);
            setNewPatchFileMd5(context, info.patchMD5);
        }
    }

    public static void setAppDir(Context context, String value) {
        putString(context, Util.getPackageName(context) + ".upgrade.app.dir", value);
    }

    public static void setDownloadFileSize(Context context, String value) {
        putString(context, Util.getPackageName(context) + ".upgrade.download.file.size", value);
    }

    public static void setDownloadProgress(Context context, String value) {
        putString(context, Util.getPackageName(context) + ".upgrade.download.progress", value);
    }

    public static void setDownloadSize(Context context, String value) {
        putString(context, Util.getPackageName(context) + ".upgrade.download.size", value);
    }

    public static void setDownloadStatus(Context context, String value) {
        putString(context, Util.getPackageName(context) + ".upgrade.download.status", value);
    }

    public static void setNewUpgradeFileMd5(Context context, String value) {
        putString(context, Util.getPackageName(context) + ".new.upgrade.filemd5", value);
    }

    public static void setLastNoticeTime(Context context, String value) {
        putString(context, Util.getPackageName(context) + ".upgrade.last.noitce.time", value);
    }

    /**
     * Stored with putLong, so this key must be read with getLong; reading it with another typed
     * getter makes SharedPreferences throw ClassCastException.
     */
    public static void setNewApkFileSize(Context context, long value) {
        putLong2(context, Util.getPackageName(context) + ".new.upgrade.apk.file.size", value);
    }

    public static void setNewDownloadUrl(Context context, String value) {
        // A null or empty URL leaves the previously stored URL in place rather than erasing it.
        if (!TextUtils.isEmpty(value)) {
            putString(context, Util.getPackageName(context) + ".new.download.url", value);
        }
    }

    public static void setNewVersionCode(Context context, int value) {
        putInt2(context, Util.getPackageName(context) + ".new.version.code", value);
    }

    public static void setNewVersionName(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            putString(context, Util.getPackageName(context) + ".new.version.name", value);
        }
    }

    public static void setNewPatchFileMd5(Context context, String value) {
        putString(context, Util.getPackageName(context) + ".new.upgrade.patch.filemd5", value);
    }

    public static void setNewPatchFileSize(Context context, long value) {
        putLong2(context, Util.getPackageName(context) + ".new.upgrade.patch.file.size", value);
    }

    public static void setNewPatchFileUrl(Context context, String value) {
        putString(context, Util.getPackageName(context) + ".new.upgrade.patch.file.url", value);
    }

    /**
     * Wipes the entire upgrade_pref file, including keys stored under other package names and the
     * notice and remind times, not only the current package's keys.
     */
    public static void clearAll(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.clear();
        editor.commit();
    }

    public static void setRemindTime(Context context, String value) {
        putString(context, Util.getPackageName(context) + ".upgrade.remind.time", value);
    }

    public static String getAppDir(Context context) {
        // Returns null when no directory has been set.
        return getString2(context, Util.getPackageName(context) + ".upgrade.app.dir", null);
    }

    public static void setNewUpgradeComment(Context context, String value) {
        // Mapping null or empty to "" means, unlike the other string setters, an absent comment
        // overwrites the previous one.
        String comment = TextUtils.isEmpty(value) ? "" : value;
        putString(context, Util.getPackageName(context) + ".new.upgrade.comment", comment);
    }

    public static String getDownloadFileSize(Context context) {
        return getString2(context, Util.getPackageName(context) + ".upgrade.download.file.size", "0");
    }

    public static void setNewUpgradeFlag(Context context, int value) {
        putInt2(context, Util.getPackageName(context) + ".new.upgrade.flag", value);
    }

    public static String getDownloadProgress(Context context) {
        return getString2(context, Util.getPackageName(context) + ".upgrade.download.progress", "0");
    }

    public static String getDownloadSize(Context context) {
        return getString2(context, Util.getPackageName(context) + ".upgrade.download.size", "0");
    }

    public static String getDownloadStatus(Context context) {
        // "-1" is returned when no status has been stored, including after clearDownloadStatus or
        // clearUpgradeKeys.
        return getString2(context, Util.getPackageName(context) + ".upgrade.download.status", "-1");
    }

    public static String getNewUpgradeFileMd5(Context context) {
        return getString2(context, Util.getPackageName(context) + ".new.upgrade.filemd5", "");
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a value of another type.
     */
    private static int getInt2(Context context, String key, int defValue) {
        return getSharedPreferences(context).getInt(key, defValue);
    }

    public static String getLastNoticeTime(Context context) {
        return getString2(context, Util.getPackageName(context) + ".upgrade.last.noitce.time", null);
    }

    private static long getLong2(Context context, String key, long defValue) {
        return getSharedPreferences(context).getLong(key, defValue);
    }

    public static long getNewApkFileSize(Context context) {
        return getLong2(context, Util.getPackageName(context) + ".new.upgrade.apk.file.size", 0L);
    }

    public static String getNewDownloadUrl(Context context) {
        return getString2(context, Util.getPackageName(context) + ".new.download.url", null);
    }

    // Falls back to the installed version code when no new version code is stored.
    public static int getNewVersionCode(Context context) {
        // Example: with the app installed at version code 57 and no stored value, the result is
        // 57; once 60 is stored, the result is 60. If the package lookup fails or there is no
        // PackageManager, the fallback stays 0. The lookup runs on every call, even when a value
        // is stored.
        int installedVersionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null)
                installedVersionCode = pm.getPackageInfo(Util.getPackageName(context), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return getInt2(context, Util.getPackageName(context) + ".new.version.code", installedVersionCode);
    }

    public static String getNewVersionName(Context context) {
        return getString2(context, Util.getPackageName(context) + ".new.version.name", "");
    }

    public static String getNewPatchFileMd5(Context context) {
        return getString2(context, Util.getPackageName(context) + ".new.upgrade.patch.filemd5", "");
    }

    public static long getNewPatchFileSize(Context context) {
        return getLong2(context, Util.getPackageName(context) + ".new.upgrade.patch.file.size", 0L);
    }

    public static String getNewPatchFileUrl(Context context) {
        return getString2(context, Util.getPackageName(context) + ".new.upgrade.patch.file.url", "");
    }

    public static String getRemindTime(Context context) {
        return getString2(context, Util.getPackageName(context) + ".upgrade.remind.time", "0");
    }

    /**
     * The setters store progress, sizes, status and times as Strings, so these come back as text
     * and callers must parse them.
     */
    private static String getString2(Context context, String key, String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // The first call with a non-null context fixes the instance; later contexts are ignored.
        // The application context is used so the static field never holds on to an Activity or
        // other short-lived context. Mode 0 is Context.MODE_PRIVATE. With nothing cached and a
        // null context, null is returned.
        if ((sharedPrefs == null) && (context != null)) {
            context = context.getApplicationContext();
            if (context != null)
                sharedPrefs = context.getSharedPreferences("upgrade_pref", 0);
        }
        return sharedPrefs;
    }

    public static String getNewUpgradeComment(Context context) {
        return getString2(context, Util.getPackageName(context) + ".new.upgrade.comment", "");
    }

    public static int getNewUpgradeFlag(Context context) {
        // Returns 0 when no flag has been stored.
        return getInt2(context, Util.getPackageName(context) + ".new.upgrade.flag", 0);
    }

    /**
     * Every field is read with its getter's default, so a state that was never saved yields flag
     * 0, the installed version code, empty version name, comment and MD5s, a null APK URL, an
     * empty patch URL and sizes of 0.
     */
    public static UpgradeInfo getUpgradeInfo(Context context) {
        UpgradeInfo info = new UpgradeInfo();
        info.upgradeFlag = getNewUpgradeFlag(context);
        info.versionCode = getNewVersionCode(context);
        info.versionName = getNewVersionName(context);
        info.apkUrl = getNewDownloadUrl(context);
        info.upgradeComment = getNewUpgradeComment(context);
        info.apkFileMD5 = getNewUpgradeFileMd5(context);
        info.patchSize = getNewPatchFileSize(context);
        info.apkFileSize = getNewApkFileSize(context);
        info.patchUrl = getNewPatchFileUrl(context);
        info.patchMD5 = getNewPatchFileMd5(context);
        return info;
    }

    /**
     * Unlike putString, int and long values are written unconditionally; commit performs the disk
     * write on the calling thread before returning.
     */
    private static void putInt2(Context context, String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private static void putLong2(Context context, String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    private static void putString(Context context, String key, String value) {
        // A null value is ignored rather than stored or removed, so passing null keeps the old
        // value; deleting a key needs one of the clear methods.
        if (value != null) {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.putString(key, value);
            editor.commit();
        }
    }
}
