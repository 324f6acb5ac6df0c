/*
 * Process-wide entry point for checking for an app upgrade and downloading it. getInstance builds
 * one instance from the application context and gathers device and version data into PhoneInfo. If
 * the installed version equals the stored target version, it also wipes the previous download's
 * files and preferences. checkUpgrade records the download directory and upgrade type, then runs a
 * CheckUpgradeTask whose callbacks record stat events, cache or clear UpgradeInfo in preferences
 * and forward results to the check listener. startDownload, pauseDownload and stopDownload drive
 * one UpgradeDownloadTask at a time, which reports to the download listener.
 */
package com.heytap.upgrade;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.inner.CheckRetryHandler;
import com.heytap.upgrade.log.ILog;
import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.model.PhoneInfo;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.stat.CdoStatManager;
import com.heytap.upgrade.stat.ICdoStat;
import com.heytap.upgrade.stat.IStat;
import com.heytap.upgrade.stat.StatEvents;
import com.heytap.upgrade.stat.UpgradeStatManager;
import com.heytap.upgrade.task.CheckUpgradeTask;
import com.heytap.upgrade.task.UpgradeDownloadTask;
import com.heytap.upgrade.util.Constants;
import com.heytap.upgrade.util.DeviceUtil;
import com.heytap.upgrade.util.LogUtil;
import com.heytap.upgrade.util.PrefUtil;
import com.heytap.upgrade.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpgradeManager {

    public static final String FOREGROUND_NOTIFICATION_NAME = "Foreground Notification";
    public static final int TYPE_NORMAL = 0; //常规更新
    public static final int TYPE_FORCED = 1; //强制更新
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager.
     */
    private static volatile UpgradeManager instance;
    /**
     * Set by checkUpgrade and reused by recheckUpgrade; it stays null until checkUpgrade receives
     * a non-null directory.
     */
    File installRootDir;
    /**
     * Holds the info from the latest check that reported an upgrade; a later check reporting none
     * does not clear it.
     */
    UpgradeInfo upgradeInfo;
    CheckUpgradeTask checkTask;
    IUpgradeDownloadListener downloadListener;
    ICheckUpgradeListener checkListener;
    private Context context;
    private UpgradeDownloadTask downloadTask;
    private PhoneInfo phoneInfo = new PhoneInfo();
    private IOpenIdProvider openIdProvider;
    /**
     * The type given to the last checkUpgrade call (TYPE_NORMAL and TYPE_FORCED are the defined
     * values), echoed in check callbacks; it is 0 before any call.
     */
    private int upgradeType;

    private UpgradeManager(final Context context) {
        // Only the application context is kept, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
        Util.init(this.context);
        initPhoneInfo(this.context);
        // Device parameters are added to the stat params after initPhoneInfo has filled them.
        CdoStatManager.addAllParams(phoneInfo.toMap());
    }

    private synchronized void startCheckTask(Context context) {
        // Each call replaces checkTask with a new task, and an earlier task is not cancelled here.
        checkTask = new CheckUpgradeTask(context, phoneInfo, new CheckUpgradeTask.ICheckListener() {
            @Override
            public void onCheckStart() {
                LogHelper.log("upgrade", "onCheckStart : " + phoneInfo);
                CdoStatManager.recordDefaultEvent(StatEvents.QueryEvents.QUERY_EVENT_1);
                if (checkListener != null) {
                    checkListener.onCheckStart(upgradeType);
                }
            }

            @Override
            public void onCheckResult(boolean needUpgrade, UpgradeInfo info) {
                // The full UpgradeInfo appears in the log only when logging is enabled; otherwise
                // only the flag is logged.
                if (Constants.logEnabled) LogHelper.log("upgrade", "onCheckUpgradeComplete : " + needUpgrade + " info : " + info);
                else LogHelper.log("upgrade", "onCheckUpgradeComplete : " + needUpgrade);

                if (info != null) {
                    CdoStatManager.putAllParams(info.toStatMap());
                }

                Map<String, String> events = new HashMap<>();
                events.put(StatEvents.QueryEvents.QUERY_NEED_UG, String.valueOf(needUpgrade));
                // The query result is recorded as a stat event, with the need-upgrade flag as
                // text, before any listener is called.
                CdoStatManager.recordEvent(StatEvents.APP_CATEGORY, StatEvents.QueryEvents.QUERY_EVENT_3, events);

                // The listener hears of an upgrade only when info is non-null, upgradeFlag is not
                // 1 and apkUrl is non-empty; otherwise it gets no call, although upgradeInfo is
                // still replaced.
                if (needUpgrade) {
                    upgradeInfo = info;
                    if (info != null) {
                        if ((info.upgradeFlag != 1)
                                && (!TextUtils.isEmpty(info.apkUrl))) {
                            // 如果之前保存的新版本号和当前要升级的版本号不一致，清空文件
                            if (PrefUtil.getNewVersionCode(UpgradeManager.this.context) != info.versionCode) {
                                File apkDownload = new File(Util.getApkDownloadPath(UpgradeManager.this.context));
                                if (apkDownload.exists()) {
                                    apkDownload.delete();
                                }
                                File patchDownload = new File(Util.getPatchDownloadPath(UpgradeManager.this.context));
                                if (patchDownload.exists()) {
                                    patchDownload.delete();
                                }
                                File patchMergedApk = new File(Util.getPatchMergedApkPath(UpgradeManager.this.context));
                                if (patchMergedApk.exists()) {
                                    patchMergedApk.delete();
                                }
                                PrefUtil.clearUpgradeKeys(UpgradeManager.this.context);
                            }
                            // Example: stored version 100 and offered 101 means the apk, patch and
                            // merged files plus the upgrade keys are removed before the 101 info
                            // is saved. If 101 was already stored, the existing files are kept.
                            PrefUtil.saveUpgradeInfo(UpgradeManager.this.context, info);
                            if (checkListener != null) {
                                checkListener.onCheckResult(upgradeType, true, info);
                            }
                        }
                    }
                } else {
                    // No upgrade is needed, so the stored upgrade keys are cleared and the
                    // listener gets false with null info.
                    PrefUtil.clearUpgradeKeys(UpgradeManager.this.context);
                    if (checkListener != null) {
                        checkListener.onCheckResult(upgradeType, false, null);
                    }
                }
            }

            @Override
            public void onCheckError(UpgradeException exception) {
                LogHelper.log("upgrade", "onCheckError : " + exception.toString());
                Map<String, String> events = new HashMap<>();
                events.put(StatEvents.QueryEvents.QUERY_REMARK, exception.toString());
                CdoStatManager.recordEvent(StatEvents.APP_CATEGORY, StatEvents.QueryEvents.QUERY_EVENT_2, events);
                if (checkListener != null) {
                    // Every check failure reaches the listener as code 11, whatever the exception;
                    // the detail goes only to the log and the stat remark.
                    checkListener.onCheckError(upgradeType, 11);
                }
            }
        }, new CheckRetryHandler(), openIdProvider);
        // On API 11 and later the task runs on the shared thread pool rather than the default
        // serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            checkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            checkTask.execute();
        }
    }

    public static UpgradeManager getInstance(Context context) {
        // Only the first caller's context is used; once the instance exists, later context
        // arguments are ignored.
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager(context);
                }
            }
        }
        return instance;
    }

    private void initPhoneInfo(Context context) {
        try {
            phoneInfo.productCode = Util.getProductCode(this.context);
            // The version lookup is tried twice with the same call. If both attempts throw, only a
            // stack trace is printed and preVersionCode keeps its previous value.
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    phoneInfo.preVersionCode = String.valueOf(pm.getPackageInfo(Util.getPackageName(context),
                            0).versionCode);
                }
            } catch (Throwable e) {
                try {
                    PackageManager pm = context.getPackageManager();
                    if (pm != null) {
                        phoneInfo.preVersionCode = String.valueOf(pm.getPackageInfo(Util.getPackageName(context),
                                0).versionCode);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            phoneInfo.platform = String.valueOf(android.os.Build.VERSION.SDK_INT);
            phoneInfo.romVersion = android.os.Build.VERSION.RELEASE;
            phoneInfo.mobileName = android.os.Build.MODEL;
            String osName = DeviceUtil.getOsName(context);
            if (!TextUtils.isEmpty(osName)) {
                // The brand is stored in lowercase, and only when an OS name is found.
                phoneInfo.brand = osName.toLowerCase();
            }
            phoneInfo.region = Util.getRegion(this.context);
            //SDK升级完成，需要清除相关文件和SharePrefernce
            if (PrefUtil.getNewVersionCode(context) == context.getPackageManager()
                    .getPackageInfo(Util.getPackageName(context), 0).versionCode) {
                // Example: target version 120 was saved and the installed app now reports 120. The
                // upgrade is treated as done, so every download and patch key and the three files
                // are removed.
                PrefUtil.clearDownloadProgress(context);
                PrefUtil.clearDownloadFileSize(context);
                PrefUtil.clearNewVersionCode(context);
                PrefUtil.clearDownloadStatus(context);
                PrefUtil.clearNewUpgradeFileMd5(context);
                PrefUtil.clearNewApkFileSize(context);
                PrefUtil.clearNewPatchFileUrl(context);
                PrefUtil.clearNewPatchFileSize(context);
                PrefUtil.clearNewPatchFileMd5(context);
                File apkDownload = new File(Util.getApkDownloadPath(context));
                if (apkDownload.exists()) {
                    apkDownload.delete();
                }
                File patchDownload = new File(Util.getPatchDownloadPath(context));
                if (patchDownload.exists()) {
                    patchDownload.delete();
                }
                File patchMergedApk = new File(Util.getPatchMergedApkPath(context));
                if (patchMergedApk.exists()) {
                    patchMergedApk.delete();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setDownloadListener(IUpgradeDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * 开始下载
     * 当前无网络返回false
     */
    public synchronized boolean startDownload() {
        // 网络不可用时不下载
        if (!(Util.isNetworkConnected(context) && Util.isNetworkAllowed(true))) {
            // Download is refused when either the network check or isNetworkAllowed(true)
            // fails. The listener gets ERROR_NETWORK and false is returned.
            if (downloadListener != null) {
                downloadListener.onDownloadError(IUpgradeDownloadListener.ERROR_NETWORK);
            }
            return false;
        }

        // A start is refused only while a non-cancelled task is still running; a cancelled or
        // finished task is replaced by a new one.
        if (downloadTask != null && !downloadTask.isCancelled()) {
            if (downloadTask.isRunning()) {
                return false;
            }
        }

        downloadTask = UpgradeDownloadTask.create(context);
        // The task receives whatever download listener is set at this moment.
        downloadTask.setListener(downloadListener).start();
        return true;
    }

    /**
     * 中断下载
     */
    public synchronized void pauseDownload() {
        // onDownloadReady is sent even when no task exists, and it passes the last check's info,
        // which may be null.
        if (downloadTask != null) {
            downloadTask.pause();
        }
        if (downloadListener != null) {
            downloadListener.onDownloadReady(upgradeInfo);
        }
    }

    /**
     * 检测升级
     *
     * @param type              更新的类型
     * @param installRootDirFile 下载的文件存储的根目录
     */
    public synchronized void checkUpgrade(final int type, final File installRootDirFile) {
        LogHelper.log("upgrade", "checkUpgrade type : " + type + " info : " + phoneInfo);

        // A null directory ends the check with only a log line; no listener is told.
        if (installRootDirFile == null) {
            LogHelper.log("upgrade", "error : installRootDirFile is null");
            return;
        }

        CdoStatManager.putParam(StatEvents.QueryEvents.QUERY_UG_TYPE, String.valueOf(type));
        installRootDir = installRootDirFile;
        String installRootDirStr = installRootDirFile.getAbsolutePath();
        if (!installRootDirFile.exists()) {
            installRootDirFile.mkdirs();
        }

        // 缓存升级文件存放路径
        PrefUtil.setAppDir(this.context, installRootDirStr);

        // 设置包名
        Constants.packageName = Util.getPackageName(context);
        LogUtil.debug("packageName:" + Constants.packageName);

        // The callbacks read upgradeType when they fire, so a later checkUpgrade call changes the
        // type they report.
        upgradeType = type;
        startCheckTask(this.context);
    }

    /**
     * 主动触发，再次检测，结果通过setCheckListener设置的监听返回
     */
    public void recheckUpgrade() {
        // Reuses the last type and directory. Before any checkUpgrade the directory is null, so
        // the call only logs an error.
        checkUpgrade(upgradeType, installRootDir);
    }

    public void reportStat(String params) {
        // Reports against the last cached upgradeInfo, which is null before a check has reported
        // an upgrade.
        UpgradeStatManager.reportUpgrade(context, upgradeInfo, params);
    }

    /**
     * 获取应用程序名称
     */
    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public IUpgradeDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public int getStoredDownloadProgress() {
        int progress = 0;
        try {
            // The stored download progress is parsed as an int. A missing or non-numeric value
            // yields 0.
            progress = Integer.parseInt(PrefUtil.getDownloadProgress(context.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progress;
    }

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public synchronized boolean isDownloading() {
        // Returns false when no download has been started.
        if (downloadTask != null) {
            return downloadTask.isRunning();
        }
        return false;
    }

    public synchronized void stopDownload() {
        // Unlike pauseDownload, this sends no listener callback.
        if (downloadTask != null) {
            downloadTask.pause();
        }
    }

    public void addCdoStatListener(ICdoStat listener) {
        CdoStatManager.setStat(listener);
    }

    public void setCheckListener(ICheckUpgradeListener listener) {
        checkListener = listener;
    }

    public void setLogConfig(boolean open, int type) {
        // These settings are static, so they also control whether check callbacks log the full
        // upgrade info.
        Constants.logEnabled = open;
        Constants.logType = type;
    }

    public void setOpenId(String openId, String accessToken) {
        phoneInfo.openId = openId;
        // The access token is stored in appKey; the open id joins the stat params only when it is
        // non-empty.
        phoneInfo.appKey = accessToken;
        if (!TextUtils.isEmpty(openId)) {
            CdoStatManager.putParam("openId", openId);
        }
    }

    public void setLogger(ILog log) {
        LogHelper.setLogger(log);
    }

    public void setModel(String model) {
        // Overrides the Build.MODEL value collected when the manager was built.
        this.phoneInfo.mobileName = model;
    }

    public void setOpenIdProvider(IOpenIdProvider iOpenIdProvider) {
        // This provider is read when a check task is built, so it only applies to checks started
        // after it is set.
        this.openIdProvider = iOpenIdProvider;
    }

    public void setOsVersion(String osVersion) {
        // Overrides the Build.VERSION.RELEASE value collected when the manager was built.
        this.phoneInfo.romVersion = osVersion;
    }

    public void setAppId(String appId) {
        Constants.setAppId(appId);
    }

    public void setStatListener(IStat iStat) {
        UpgradeStatManager.setStat(iStat);
    }
}
