/*
 * Prepares and launches installation of a downloaded upgrade package, and supplies small device
 * helpers. Both public install entry points first hand the file to checkMd5BeforeInstall, which
 * hashes it on a short-lived background thread and compares the result with the digest saved in
 * preferences. A match leads to the silent or the system-installer path. A mismatch reports error
 * 22 to the download listener and then deletes the file and clears the saved download state. The
 * silent path falls back to the manual one whenever the system returns a failure code or throws,
 * and the OS version number and name are looked up by reflection and kept in static caches shared
 * across calls.
 */
package com.heytap.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageInstallObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.heytap.upgrade.IMd5CheckListener;
import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.UpgradeManager;
import com.heytap.upgrade.install.InstallUtilPlatformP;
import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.stat.CdoStatManager;
import com.heytap.upgrade.stat.StatEvents;
import com.nearme.internal.api.PackageManagerProxy;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 工具类。
 */
public class Utilities {

    public static final String TAG = "upgrade_install";

    /**
     * Compared against getDefaultInstallLocation's result in autoInstallApk to pick an extra
     * install flag; any other value adds none.
     */
    public static final int INSTALL_LOCATION_INTERNAL = 1;
    public static final int INSTALL_LOCATION_EXTERNAL = 2;

    /**
     * -1 marks not yet computed; once any value of 0 or above is stored, including 0 after failed
     * lookups, getColorOsVersion returns it without trying again.
     */
    private static int cachedOsVersion = -1;
    /**
     * Empty means not loaded; getOsVersionName repeats the lookup on every call while it stays
     * empty.
     */
    private static String cachedOsVersionName = "";

    /**
     * 安装前校验md5
     *
     * @param context  上下文 {@link Context}
     * @param file     待校验文件 {@link File}
     * @param listener 回调函数 {@link IMd5CheckListener}
     */
    private static void checkMd5BeforeInstall(final Context context, final File file, final IMd5CheckListener listener) {
        // A fresh thread for each check keeps hashing a large file off the caller's thread; the
        // listener callbacks, and so the install steps they start, also run on this thread.
        final HandlerThread installThread = new HandlerThread("install-thread");
        installThread.start();
        Handler handler = new Handler(installThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.debug("check md5 before install in background thread:" + Thread.currentThread().getName());
                    String fileMd5 = Util.getFileMd5(file);
                    String cacheMd5 = PrefUtil.getNewUpgradeFileMd5(context);
                    LogUtil.debug("check md5 before install, fileMd5=" + fileMd5 + ",cacheMd5=" + cacheMd5);
                    //md5 equal
                    if (fileMd5.equals(cacheMd5)) {
                        listener.onCheckSuccess();
                    } else {
                        // The listener is told first, then the file and its saved digest, download
                        // status and version code are removed, so no cached state still points at
                        // the rejected file.
                        listener.onCheckFailed(fileMd5, cacheMd5);
                        //delete file
                        file.delete();
                        //clear cached preferences
                        PrefUtil.clearNewUpgradeFileMd5(context);
                        PrefUtil.clearDownloadStatus(context);
                        PrefUtil.clearNewVersionCode(context);
                    }
                } finally {
                    // Quitting in finally ends the looper even if hashing or a callback throws, so
                    // each check leaves no thread behind.
                    installThread.quit();
                }
            }
        });
    }

    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 10 dip at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static String formatFileSize(long fileSize) {
        String fileSizeString;
        // Thresholds are powers of 1024, and the pattern keeps at most two decimals with trailing
        // zeros dropped: 1023 gives 1023 B, 1536 gives 1.5 KB, 1048576 gives 1 MB.
        if (fileSize < 1024) {
            fileSizeString = String.valueOf(fileSize) + " B";
        } else if (fileSize < 1048576) {
            fileSizeString = (new DecimalFormat("###0.##")).format(fileSize / 1024f) + " KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = (new DecimalFormat("###0.##")).format(fileSize / 1048576f) + " MB";
        } else {
            fileSizeString = (new DecimalFormat("#######0.##")).format(fileSize / 1073741824f) + " GB";
        }
        return fileSizeString;
    }

    /**
     * 获取应用图标
     *
     * @param context 上下文
     * @return 应用图标 {@link Drawable}
     */
    public static Drawable getAppIcon(Context context) {
        // Any failure while loading the icon yields null, so callers must handle a missing icon.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            Drawable icon = applicationInfo.loadIcon(context.getPackageManager());
            return icon;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getColorOsVersion() {
        if (cachedOsVersion >= 0) {
            return cachedOsVersion;
        }
        int coloros_version = 0;
        try {
            // Up to API 29 the build class and method names are assembled from PropUtil segments;
            // newer releases use a fixed class and method. Any reflection failure, including a
            // null result that fails to unbox, leaves the version at 0.
            if (Build.VERSION.SDK_INT <= 29) {
                String className = "com." + PropUtil.getOsPackageSegment() + ".os.ColorBuild";
                String methodName = "get" + PropUtil.getOsMethodSegment() + "VERSION";
                Class<?> cls = ReflectHelp.forName(className);
                Integer result = (Integer) ReflectHelp.invokeStaticMethod(cls, methodName, null, null);
                coloros_version = result;
            } else { // The current android version is higher than 29
                // Call the OplusBuild interface
                String className = "com.oplus.os.OplusBuild";
                String methodName = "getOplusOSVERSION";
                Class<?> cls = ReflectHelp.forName(className);
                Integer result = (Integer) ReflectHelp.invokeStaticMethod(cls, methodName, null, null);
                coloros_version = result;
            }
        } catch (Throwable e) {
        }
        // The version name is checked only when reflection gave 0; a name such as V2.0.1 maps to
        // 4.
        if (coloros_version == 0) {
            try {
                String versionName = getOsVersionName();
                // versions derived from the version name are returned without caching
                if (versionName.startsWith("V1.4")) {
                    return 3;
                } else if (versionName.startsWith("V2.0")) {
                    return 4;
                } else if (versionName.startsWith("V2.1")) {
                    return 5;
                }
            } catch (Throwable e) {
            }
        }
        // Reached with either the reflected value or 0 when no prefix matched, and either one is
        // cached.
        cachedOsVersion = coloros_version;
        return coloros_version;
    }

    /**
     * the method of getting the install location.
     *
     * @param context
     * @return INSTALL_LOCATION_AUTO
     *         INSTALL_LOCATION_INTERNAL_ONLY
     *         INSTALL_LOCATION_PREFER_EXTERNAL
     */
    private static int getDefaultInstallLocation(Context context) {
        // -100 marks a setting that was not found and is mapped to 0 at the end; 0 is also
        // returned when reflection on the field name fails.
        int value = 0;
        try {
            // Below API 17 the setting name is read from Settings.Secure and looked up first in
            // System, then in Secure; from 17 on it is read from Global.
            if (Build.VERSION.SDK_INT < 17) {
                Class<?> cls = ReflectHelp.forName("android.provider.Settings$Secure");
                String phrase = (String) ReflectHelp.getFieldValue(cls, null, "DEFAULT_INSTALL_LOCATION");
                value = android.provider.Settings.System.getInt(context.getContentResolver(), phrase, -100);
                if (-100 == value) {
                    value = android.provider.Settings.Secure.getInt(context.getContentResolver(), phrase, -100);
                }
            } else {
                Class<?> cls = ReflectHelp.forName("android.provider.Settings$Global");
                String phrase = (String) ReflectHelp.getFieldValue(cls, null, "DEFAULT_INSTALL_LOCATION");
                value = android.provider.Settings.Global.getInt(context.getApplicationContext().getContentResolver(), phrase, -100);
            }
        } catch (Throwable e) {
        }
        value = (-100 == value) ? 0 : value;
        return value;
    }

    public static String getOsVersionName() {
        if (TextUtils.isEmpty(cachedOsVersionName)) {
            try {
                // SystemProperties is hidden API, so it is reached by reflection. The key comes
                // from PropUtil and "0" is returned when the property is unset, which is non-empty
                // and therefore gets cached.
                Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("get", String.class, String.class);
                cachedOsVersionName = (String) get.invoke(SystemProperties, PropUtil.getOsVersionPropertyKey(), "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedOsVersionName;
    }

    public static boolean isOsV3() {
        boolean isOsV3 = false;
        String osVersionName = getOsVersionName();
        // Accepts either case of the leading letter, so v3.0 and V3.2 both count.
        if (!TextUtils.isEmpty(osVersionName) &&
                (osVersionName.startsWith("v3") || osVersionName.startsWith("V3"))) {
            isOsV3 = true;
        }
        return isOsV3;
    }

    /**
     * 自动安装回调
     *
     * @param context 上下文 {@link Context}
     * @param file    安装包 {@link File}
     */
    private static void autoInstallApk(final Context context, final File file) {
        LogUtil.debug("check md5 before install success, continue install");
        LogHelper.log(TAG, "start auto install " + file.getAbsolutePath());
        CdoStatManager.recordDefaultEvent(StatEvents.InstallEvents.INSTALL_EVENT_1);
        // the location to install
        int location = getDefaultInstallLocation(context);
        // replace existing package
        int installFlag = 2;
        // Location 1 adds 16 and location 2 adds 8 to the base flag 2, while location 0 leaves it
        // at 2; for example, internal gives 2 | 16 = 18.
        if (location == INSTALL_LOCATION_INTERNAL) {
            installFlag = installFlag | 16;
        } else if (location == INSTALL_LOCATION_EXTERNAL) {
            installFlag = installFlag | 8;
        }
        Uri packageUri = Uri.fromFile(file);
        IPackageInstallObserver.Stub installObserver = new IPackageInstallObserver.Stub() {
            @Override
            public void packageInstalled(String name, int flag) throws RemoteException {
                // Any code other than 1 counts as failure: it is recorded with the code as remark
                // and retried through installApkManually, which repeats the md5 check before
                // opening the installer.
                if (flag != 1) {
                    Map<String, String> priData = new HashMap<>();
                    priData.put(StatEvents.InstallEvents.INSTALL_REMARK, "failed flag : " + flag);
                    CdoStatManager.recordEventWithParams(StatEvents.InstallEvents.INSTALL_EVENT_2, priData);
                    LogHelper.log(TAG, "auto install failed ,code : " + flag);
                    // auto install failed, goto manual install
                    installApkManually(context.getApplicationContext(), file);
                } else {
                    CdoStatManager.recordDefaultEvent(StatEvents.InstallEvents.INSTALL_EVENT_2);
                    LogHelper.log(TAG, "auto install success ");
                }
            }
        };
        try {
            // With install permission the package goes through InstallUtilPlatformP, otherwise
            // through PackageManagerProxy with the file Uri; both get the same observer and flags.
            if (InstallUtilPlatformP.hasInstallPermission(context)) {
                InstallUtilPlatformP.installPackage(context, file, installObserver, installFlag);
            } else {
                PackageManagerProxy.installPackage(context.getPackageManager(), packageUri, installObserver, installFlag, null);
            }
        } catch (Throwable e) {
            // A thrown error takes the same fallback as a failure code, with the exception message
            // as remark.
            LogHelper.log(TAG, "auto install exception : " + e);
            Map<String, String> priData = new HashMap<>();
            priData.put(StatEvents.InstallEvents.INSTALL_REMARK, e.getMessage());
            CdoStatManager.recordEventWithParams(StatEvents.InstallEvents.INSTALL_EVENT_2, priData);
            installApkManually(context.getApplicationContext(), file);
        }
    }

    /**
     * 手动安装回调
     *
     * @param context 上下文 {@link Context}
     * @param file    安装包 {@link File}
     */
    private static void manualInstallApk(final Context context, final File file) {
        LogUtil.debug("check md5 before install success, continue install");
        LogHelper.log(TAG, "start manuel install");
        CdoStatManager.recordDefaultEvent(StatEvents.InstallEvents.INSTALL_EVENT_1);
        Intent intent = new Intent();
        // Read permission lets the installer open the content Uri; NEW_TASK is needed because the
        // context may be an application context, as on the fallback from autoInstallApk.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri packageUri = Uri.fromFile(file);
        // From API 24 on, file Uris cannot be passed to other apps, so a FileProvider Uri is used;
        // its authority, the package name plus .fileprovider, must match a provider declared in
        // the manifest.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            packageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        intent.setDataAndType(packageUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * manually install the apk by system package installer.
     *
     * @param context
     * @param file
     */
    public static void installApkManually(final Context context, final File file) {
        // Differs from installApkAutomatically only on success, where it opens the system
        // installer; on mismatch the download listener, if one is registered, gets error 22.
        checkMd5BeforeInstall(context, file, new IMd5CheckListener() {
            @Override
            public void onCheckSuccess() {
                LogUtil.debug("check md5 before install success, execute install process");
                manualInstallApk(context, file);
            }

            @Override
            public void onCheckFailed(String fileMd5, String customMd5) {
                LogUtil.debug("check md5 before install failed, call download listener's onDownloadFail() method");
                IUpgradeDownloadListener listener = UpgradeManager.getInstance(context).getDownloadListener();
                if (listener != null) {
                    listener.onDownloadError(22);
                }
            }
        });
    }

    /**
     * apk installation of automatically.
     *
     * @param context
     * @param file
     */
    public static void installApkAutomatically(final Context context, final File file) {
        // Same check as installApkManually, but a match starts the silent install, which can
        // itself fall back to the manual path.
        checkMd5BeforeInstall(context, file, new IMd5CheckListener() {
            @Override
            public void onCheckSuccess() {
                LogUtil.debug("check md5 before install success, execute install process");
                autoInstallApk(context, file);
            }

            @Override
            public void onCheckFailed(String fileMd5, String customMd5) {
                LogUtil.debug("check md5 before install failed, call download listener's onDownloadFail() method");
                IUpgradeDownloadListener listener = UpgradeManager.getInstance(context).getDownloadListener();
                if (listener != null) {
                    listener.onDownloadError(22);
                }
            }
        });
    }

    /**
     * return to HOME activity
     *
     * @param context 上下文 {@link Context}
     */
    public static void returnToHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets this be called from a context that is not an activity.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }
}
