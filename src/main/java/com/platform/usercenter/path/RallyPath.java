/*
 * Builds the file-system paths and content URIs the user center uses for login-remind data, logs
 * and photos. The public path constants are fixed at class load from the external storage root. On
 * Android R and later, the path methods switch to app-specific directories instead. Photo URIs are
 * built with FileProvider under the authority packageName + ".fileprovider", so the manifest must
 * declare a provider with that authority.
 */
package com.platform.usercenter.path;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;

import java.io.File;

public class RallyPath {

    private static final String TAG = RallyPath.class.getSimpleName();

    public static final String HTOS_USERCENTER_FORMAT_PATH = Environment.getExternalStorageDirectory() + "/HTOS/.UserCenter";

    public static final String OLD_USERCENTER_FORMAT_PATH = Environment.getExternalStorageDirectory() + "/" + UCCommonXor8Provider.getBrandGreenUppercase() + "UserCenter";

    public static final String COLOROS_USERCENTER_FORMAT_PATH = Environment.getExternalStorageDirectory() + "/" + UCCommonXor8Provider.getColorSysName() + "/.UserCenter";

    /**
     * A relative path under the downloads directory name, not an absolute path like the constants
     * above.
     */
    public static final String SCOPE_STORAGE_PATH = Environment.DIRECTORY_DOWNLOADS + "/com_heytap_usercenter";

    /**
     * 日志目录，相对于外部存储根目录
     */
    private static final String LOG_RELATIVE_PATH = "/" + UCCommonXor8Provider.getBrandGreen() + "_log/usercenter_log/";

    private static final String LOG_SD_PATH = Environment.getExternalStorageDirectory() + LOG_RELATIVE_PATH;

    /**
     * Pre-R photo cache folder, HTOS_USERCENTER_FORMAT_PATH + "/cache".
     */
    private static String BITMAP_CACHE_PATH = HTOS_USERCENTER_FORMAT_PATH + File.separator + "cache";

    private static final String HTOS_REMIND_PATH = HTOS_USERCENTER_FORMAT_PATH + "/.backup/.loginremind";


    /**
     * From R on this is files/.backup/.loginremind in internal storage, otherwise the fixed HTOS
     * path. Data written under one branch is not found under the other.
     */
    public static String getIntervalTimePath(Context context) {
        String result;
        if (Version.hasR()) {
            UCLogUtil.e("RallyPath.getIntervalTimePath call Scoped Storage");
            result = context.getFilesDir().getAbsolutePath() + "/.backup/.loginremind";
        } else {
            result = HTOS_REMIND_PATH;
        }
        return result;
    }

    public static String getLogAppSpecificFilePath(Context context) {
        File fileDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so callers must
        // handle a null result. Otherwise the path ends with a slash.
        if (fileDir != null) {
            return fileDir.getAbsolutePath() + "/usercenter_log/";
        }
        return null;
    }

    public static String getLogDirOnAppDataFilePath(@NonNull Context context) {
        // Internal-storage counterpart of getLogAppSpecificFilePath, with the same trailing
        // "usercenter_log/" suffix.
        return context.getFilesDir().getAbsolutePath() + "/usercenter_log/";
    }

    public static String getLogDirOnSDFilePath() {
        return LOG_SD_PATH;
    }


    /**
     * 根据图片url地址获取缓存本地地址
     */
    public static String getPhotoCachePath(Context context, String url) {
        String fileName = FileUtils.urlToNormalBaseName(url);
        // url转换后的名称
        if (fileName == null) {
            // A url that gives no base name yields null.
            return null;
        }
        fileName = File.separator + fileName;
        String photoPath;
        if (Version.hasR()) {
            // getExternalFilesDir creates and returns the cache directory; the file is cache/<name>.
            File fileDir = context.getExternalFilesDir(File.separator + "cache");
            UCLogUtil.d(TAG, "fileDir:" + fileDir);
            // An unavailable external directory yields "" rather than null.
            photoPath = fileDir == null ? "" : fileDir.getPath() + fileName;
        } else {
            // For a base name n this gives BITMAP_CACHE_PATH + "/" + n.
            photoPath = BITMAP_CACHE_PATH + fileName;
        }

        return photoPath;
    }

    public static Uri getPhotoPathUri(Context context) {
        // Always files/images/new.jpg, so every call returns the same file and a new photo
        // overwrites the last one.
        File file = new File(context.getFilesDir().getPath() + "/images/", "/new.jpg");
        if (!file.getParentFile().exists()) {
            // mkdir creates only the images level, which is enough because getFilesDir already
            // exists.
            file.getParentFile().mkdir();
        }
        // 指定文件保存路径
        Uri photoUri;
        // From M on, getUriForFile throws IllegalArgumentException if no provider path covers
        // files/images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            photoUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider",
                    file);
        } else {
            photoUri = Uri.fromFile(file);
        }
        return photoUri;
    }

    public static Uri photoPathConvertUri(Context context, String photoPath) {
        Uri photoUri;
        // Unlike getPhotoPathUri there is no version check, so photoPath must lie under a root
        // configured for the provider.
        photoUri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider",
                new File(photoPath));
        return photoUri;
    }
}
