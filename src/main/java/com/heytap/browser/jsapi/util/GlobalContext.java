/*
 * Holds the application Context and builds the browser's storage directory layout once, when
 * getInstance is first called. The root is a Browser folder on shared external storage, or the
 * app-specific external files folder from API 29 on; the cache, config, log, temp, debug and
 * extras folders sit under it, and the upgrade folder sits inside cache. init must be called with
 * a Context before getInstance, because the constructor checks the stored Context and then fills
 * the static File and path fields. The getters call ensureDir on each request, so the folder is
 * created when it is first needed. The internal cache and config folders under getFilesDir are set
 * up separately from the Context passed to their getters.
 */
package com.heytap.browser.jsapi.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.heytap.browser.tools.annotation.MainDex;
import com.heytap.browser.tools.util.DeviceUtil;
import com.heytap.environment.OpEnvironment;

import java.io.File;

@MainDex
public class GlobalContext {
    /**
     * Written by init and read by getAppContext; volatile makes a Context set on one thread
     * visible to readers on other threads.
     */
    private static volatile Context appContext;
    private static final String APP_DIR_NAME = EncodedString.APP_FOLDER_NAME;
    private static final String BROWSER_DIR_NAME = "Browser";
    private static final String CACHE_DIR_NAME = ".cache";
    private static File cacheDir;
    private static String cachePath;

    private static final String CONFIG_DIR_NAME = ".config";
    private static File configDir;
    private static String configPath;
    private static final String DEBUG_DIR_NAME = ".debug";
    private static File debugDir;
    private static String debugPath;
    private static final String DOWNLOAD_DIR_NAME = "Download";
    private static File downloadDir;
    private static String downloadPath;

    private static String externalAppPath;
    private static String externalBrowserPath;
    private static File extrasDir;
    private static final String EXTRAS_DIR_NAME = "Extras";
    /**
     * Assigned once, inside getInstance while the class lock is held.
     */
    private static GlobalContext instance;

    private static File internalCacheDir;

    private static File internalConfigDir;
    private static final String LOG_DIR_NAME = ".log";
    private static File logDir;
    private static String logPath;
    /**
     * Guards the one-time setup of internalCacheDir and internalConfigDir.
     */
    private static final Object LOCK = new Object();

    private static File rootDir;
    private static String rootPath;
    private static File tempDir;
    private static final String TEMP_DIR_NAME = ".temp";
    private static String tempPath;

    private static File upgradeDir;
    private static String upgradePath;
    private static final String UPGRADE_DIR_NAME = "upgrade";

    /**
     * Only getInstance calls this constructor, so initDirectories runs once per process and the
     * paths do not change after that, even if init later supplies another Context.
     */
    private GlobalContext() {
        Preconditions.checkNotNull(appContext, "You should initialize GlobalContext context first");
        initDirectories();
    }

    public static Context getAppContext() {
        return Preconditions.requireNonNull(appContext);
    }

    /**
     * Double-checked creation: the common path skips the lock, and the second check under the lock
     * stops two threads from both building an instance.
     */
    public static GlobalContext getInstance() {
        if (instance == null) {
            synchronized (GlobalContext.class) {
                if (instance == null) {
                    instance = new GlobalContext();
                }
            }
        }
        return instance;
    }

    /**
     * Builds only File objects and path strings; no folder is created here. The external files
     * folder can be null when that storage is unavailable, in which case the root falls back to a
     * Browser folder inside the internal files dir. Below API 29 the root is the shared Browser
     * folder, nested under APP_DIR_NAME when DeviceUtil.isBrandB is true.
     */
    private void initDirectories() {
        if (DeviceUtil.isBrandB(getAppContext())) {
            externalBrowserPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_DIR_NAME + File.separator + BROWSER_DIR_NAME;
        } else {
            externalBrowserPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + BROWSER_DIR_NAME;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            File externalFilesDir = getAppContext().getExternalFilesDir(BROWSER_DIR_NAME);
            if (externalFilesDir != null) {
                externalAppPath = externalFilesDir.getAbsolutePath();
            } else {
                externalAppPath = getAppContext().getFilesDir().getAbsolutePath() + File.separator + BROWSER_DIR_NAME;
            }
            rootPath = externalAppPath;
        } else {
            rootPath = externalBrowserPath;
        }
        // The download folder is always the public Downloads/Browser path, whatever the API level
        // or root choice.
        downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + BROWSER_DIR_NAME;

        rootDir = new File(rootPath);
        downloadDir = new File(downloadPath);
        extrasDir = new File(rootDir, EXTRAS_DIR_NAME);
        logDir = new File(rootDir, LOG_DIR_NAME);
        logPath = logDir.getAbsolutePath();
        tempDir = new File(rootDir, TEMP_DIR_NAME);
        tempPath = tempDir.getAbsolutePath();
        cacheDir = new File(rootDir, CACHE_DIR_NAME);
        cachePath = cacheDir.getAbsolutePath();
        debugDir = new File(rootDir, DEBUG_DIR_NAME);
        debugPath = debugDir.getAbsolutePath();
        configDir = new File(rootDir, CONFIG_DIR_NAME);
        configPath = configDir.getAbsolutePath();
        // Built from cachePath, so the upgrade folder is <root>/.cache/upgrade.
        upgradeDir = new File(cachePath + File.separator + UPGRADE_DIR_NAME);
        upgradePath = upgradeDir.getAbsolutePath();
    }

    private void initInternalDirectories(Context context) {
        // Each field is set only while it is still null, so the Context from the first call
        // decides both paths and Contexts passed later are ignored.
        if (internalCacheDir == null || internalConfigDir == null) {
            synchronized (LOCK) {
                if (internalCacheDir == null) {
                    internalCacheDir = new File(context.getFilesDir(), CACHE_DIR_NAME);
                }
                if (internalConfigDir == null) {
                    internalConfigDir = new File(context.getFilesDir(), CONFIG_DIR_NAME);
                }
            }
        }
    }

    public static void init(Context context) {
        appContext = context;
    }

    /**
     * ensureDir's result is ignored; the getters return the File even when creating the folder
     * failed.
     */
    public File getRootDir() {
        ensureDir(rootDir);
        return rootDir;
    }

    public File getCacheDir() {
        ensureDir(cacheDir);
        return cacheDir;
    }

    public String getCachePath() {
        ensureDir(cacheDir);
        return cachePath;
    }

    public File getConfigDir() {
        ensureDir(configDir);
        return configDir;
    }

    public String getConfigPath() {
        ensureDir(configDir);
        return configPath;
    }

    public String getDebugPath() {
        ensureDir(debugDir);
        return debugPath;
    }

    /**
     * The platform's download cache folder, not part of this class's layout; it is returned
     * without creating anything.
     */
    public File getSystemDownloadCacheDir() {
        return Environment.getDownloadCacheDirectory();
    }

    public File getDownloadDir() {
        ensureDir(downloadDir);
        return downloadDir;
    }

    public String getDownloadPath() {
        ensureDir(downloadDir);
        return downloadPath;
    }

    /**
     * Chooses a folder in order. First comes the app's external cache folder, when
     * OpEnvironment.isInternalSdMounted reports true and getExternalCacheDir gives a non-null
     * folder; any Throwable from that call is ignored. Next comes this class's cache path, which
     * is only tried in the mounted case. Last comes the Context's internal cache folder. A null or
     * empty fileName returns the folder itself.
     */
    public File getCacheFile(Context context, String fileName) {

        String dirPath = null;
        if (OpEnvironment.isInternalSdMounted(context)) {
            try {
                File externalCacheDir = context.getExternalCacheDir();
                if (externalCacheDir != null) {
                    dirPath = externalCacheDir.getPath();
                }
            } catch (Throwable unused) {
            }
            if (StringUtils.isEmpty(dirPath)) {
                dirPath = getCachePath();
            }
        }
        if (StringUtils.isEmpty(dirPath)) {
            dirPath = context.getCacheDir().getPath();
        }
        if (StringUtils.isNotEmpty(fileName)) {
            return new File(dirPath, fileName);
        }
        return new File(dirPath);
    }

    public File getExternalStorageRoot() {
        // Returns null unless the state equals "mounted", the value of Environment.MEDIA_MOUNTED.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    public File getExtrasDir() {
        ensureDir(extrasDir);
        return extrasDir;
    }

    public File getInternalCacheDir(Context context) {
        initInternalDirectories(context);
        ensureDir(internalCacheDir);
        return internalCacheDir;
    }

    public File getInternalConfigDir(Context context) {
        initInternalDirectories(context);
        ensureDir(internalConfigDir);
        return internalConfigDir;
    }

    public String getLogPath() {
        ensureDir(logDir);
        return logPath;
    }

    public String getTempPath() {
        ensureDir(tempDir);
        return tempPath;
    }

    public File getUpgradeDir() {
        ensureDir(upgradeDir);
        return upgradeDir;
    }

    /**
     * True when the path exists, even as a regular file, or when mkdirs creates it. A null
     * argument throws NullPointerException from exists().
     */
    public boolean ensureDir(File file) {
        return file.exists() || file.mkdirs();
    }
}
