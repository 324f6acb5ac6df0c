/*
 * Resolves the app's storage locations as File objects or absolute path strings, building each
 * from a base directory plus a fixed folder name. Most paths go through getSdRootFile, which picks
 * the root folder name by brand, chooses a base directory by API level and permission, and caches
 * that base in a static field on first use. getAppExternalFile supplies a separate
 * external-or-internal files directory, with a fallback chain. The other paths sit in the context
 * cache directory. No method here creates a directory except the pre-29 branch of getSdRootFile.
 */
package com.nearme.common.util;

import android.Manifest;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.nearme.common.permission.PermissionUtils;

import java.io.File;

/**
 * 应用的文件夹目录
 */
public class DirUtil {

    /**
     * App根目录
     */
    public static String FOLDER_SD_ROOT = "ColorOS";
    /**
     * xx文件夹，即app一级文件夹
     */
    public static final String FOLDER_APP = "Wallet";

    /**
     * 图片文件夹
     */
    private static final String FOLDER_PICTURES = "DownloadPics";
    /**
     * .stat文件夹
     */
    private static final String FOLDER_STAT = ".stat";
    /**
     * 日志文件
     */
    private static final String FOLDER_LOG = ".dog";

    /**
     * 缓存目录下的EntranceLogo目录
     */
    private static final String FOLDER_ENTRANCE_LOGO = "EntranceLogo";

    /**
     * 临时图片缓存目录名称
     */
    private static final String FOLDER_IMAGES = "Images";

    /**
     * react native 解压目录
     */
    public static final String FOLDER_REACT_NATIVE = "FintechRN";

    /**
     * WebView 运行时目录
     */
    public static final String FOLDER_WEBVIEW_RUNTIME = ".WebviewRuntime";

    /**
     * SD卡根目录的文件
     */
    private static File mSDRootFile;

    /**
     * 获取app路径
     *
     * @return 返回xx路径
     */
    public static File getAppDir() {
        // Java evaluates arguments left to right, so getSdRootFile runs first and sets
        // FOLDER_SD_ROOT before it is read. On API 29+ the result is the external files dir plus
        // "ColorOS/Wallet" or "Jalrovik/Wallet".
        return new File(getSdRootFile(), FOLDER_SD_ROOT + File.separator + FOLDER_APP);
    }

    /**
     * 获取appdata路径
     *
     * @return 返回appdata路径
     */
    public static File getAppInnerDir() {
        return AppUtil.getAppContext().getCacheDir();
    }

    /**
     * 外部文件目录，不可用时退回内部文件目录
     */
    public static File getAppExternalFile() {
        // Falls back in order: app-specific external files dir (only when storage is mounted),
        // then internal files dir, then a path built by hand from the package name.
        File file = null;
        String state = "";
        try {
            // A NullPointerException leaves state empty, so the mounted check fails and external
            // storage is skipped.
            state = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            // 获取失败，按未挂载处理
        }
        if (Environment.MEDIA_MOUNTED.equals(state)) { // 判断sd卡是否存在
            file = AppUtil.getAppContext().getExternalFilesDir(null);
        }

        if (file == null) {
            file = AppUtil.getAppContext().getFilesDir();
        }

        if (file == null) {
            String realApp = "/data/data/" + AppUtil.getAppContext().getPackageName() + "/files";
            file = new File(realApp);
        }

        Log.i("Wallet", "external file dir:" + file.getAbsolutePath());
        return file;
    }

    /**
     * 获取存放图片路径
     */
    public static String getPicturePath() {
        return new File(getAppDir(), FOLDER_PICTURES).getAbsolutePath();
    }

    /**
     * 获取文件夹 .stat
     *
     * @return 返回.stat路径
     */
    public static File getStatDir() {
        return new File(DeviceUtil.getCacheDirectory(AppUtil.getAppContext(), false), FOLDER_STAT);
    }

    /**
     * 获取文件夹 .dog
     */
    public static File getLogDir() {
        return new File(getAppDir(), FOLDER_LOG);
    }

    /**
     * 获得SD卡根目录
     */
    public static File getSdRootFile() {
        // The first resolved root is kept for the process lifetime. Later permission grants or
        // storage changes do not alter it, and FOLDER_SD_ROOT is reassigned only on this first
        // call.
        if (mSDRootFile != null) {
            return mSDRootFile;
        }

        if (BrandUtils.isOOBrand()) {
            FOLDER_SD_ROOT = "ColorOS";
        } else {
            FOLDER_SD_ROOT = "Jalrovik";
        }

        try {
            // From API 29 the app-specific external directory is used with no permission check or
            // directory creation.
            if (Build.VERSION.SDK_INT >= 29) {
                mSDRootFile = getAppExternalFile();
            } else {
                // 判断外部存储可写
                if (PermissionUtils.getInstance().checkPermission(AppUtil.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 获取外部存储根目录
                    mSDRootFile = Environment.getExternalStorageDirectory();
                    // 判断app目录是否存在
                    File file = new File(mSDRootFile, FOLDER_SD_ROOT + File.separator + FOLDER_APP);
                    // mkdirs() also creates a missing FOLDER_SD_ROOT parent folder.
                    if (!file.exists()) {
                        // mkdirs
                        if (!file.mkdirs()) {
                            // 创建AppRoot目录失败，则用缓存目录
                            mSDRootFile = DeviceUtil.getCacheDirectory(AppUtil.getAppContext(), true);
                        }
                    }
                } else {
                    // 用缓存目录
                    mSDRootFile = DeviceUtil.getCacheDirectory(AppUtil.getAppContext(), true);
                }

            }
        } catch (Throwable t) {
            // 用缓存目录
            mSDRootFile = DeviceUtil.getCacheDirectory(AppUtil.getAppContext(), true);
        }

        Log.i("Wallet", "rootDir:" + mSDRootFile.getAbsolutePath());
        return mSDRootFile;
    }

    /**
     * 入口 Logo 图片的路径
     */
    public static String getEntranceLogoPath() {
        // Uses the internal cache directly, so this path does not depend on the resolved root or
        // the brand folder name.
        File file = new File(AppUtil.getAppContext().getCacheDir(), FOLDER_ENTRANCE_LOGO);
        return file.getAbsolutePath();
    }

    /**
     * 获取临时图片保存路径
     */
    public static String getTempImagesPath() {
        // Temporary images follow getAppExternalFile, not getAppDir, so they carry no brand or app
        // subfolder.
        return new File(getAppExternalFile(), FOLDER_IMAGES).getAbsolutePath();
    }

    public static File getDebugStatFile() {
        // The file sits in the brand/app folder under the cached root. This method does not create
        // the file or its parent folders.
        return new File(getAppDir(), "debugStat.txt");
    }

}
