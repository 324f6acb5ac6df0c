/*
 * Decides whether pages use the TBL web kernel and, when that kernel is wanted but not yet
 * available, fetches its APK over Wi-Fi. initAndGetUseTblWebViewValue reads the stored preference
 * into mUseTBLWebView. prepareWebView depends on that flag and either points TBLSdk at an
 * already-cached APK or registers a network observer. The observer starts a download when Wi-Fi or
 * IWLAN is available and cancels it on other networks; a successful download is renamed into
 * place, handed to TBLSdk and unregisters the observer. Progress notifications appear only when
 * mDebugUI is true.
 */
package com.oppo.store.web.util;

import androidx.core.app.NotificationCompat;

import com.heytap.tbl.webkit.TBLSdk;
import com.oppo.store.ContextGetter;
import com.oppo.store.app.AppConfig;
import com.oppo.store.util.SpUtil;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;
import com.oppo.store.util.connectivity.NetworkMonitor;
import com.oppo.store.util.connectivity.NetworkObserver;
import com.oppo.store.util.connectivity.NetworkType;
import com.oppo.store.util.download.DownLoadTask;
import com.oppo.store.util.download.DownloadManager;
import com.oppo.store.util.thread.AppThreadExecutor;
import com.oppo.store.web.browser.R;
import com.platform.usercenter.tools.UCBasicUtils;
import com.platform.usercenter.tools.ui.NotificationUtils;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class WebUtils {
    private static final String TAG = "WebUtils";
    public static String keyUseTblKernel = AppConfig.KEY_USE_TBL_KERNEL;
    public static boolean mUseTBLWebView = false;
    public static boolean mDebugUI = false;
    private static NetworkObserver sNetworkObserver;
    private static final String DOWNLOAD_URL = "https://files.example/archives/tbl20210525.apk";

    /**
     * The observer is created once and reused, so every call registers the same instance with
     * NetworkMonitor.
     */
    private static void addNetworkObserver(final String folderPath, final String fileName) {
        if (sNetworkObserver == null) {
            sNetworkObserver = new NetworkObserver() {

                @Override
                public void notify(ConnectivityManagerProxy.SimpleNetworkInfo simpleNetworkInfo) {
                    File apk = new File(folderPath, fileName);
                    // Downloads only on an available Wi-Fi or IWLAN link while the APK is absent.
                    // An unavailable Wi-Fi link matches neither branch, so a running download is
                    // kept, whereas cellular or other non-IWLAN links cancel it.
                    if (isNetworkWifiAvailable(simpleNetworkInfo) && !apk.isFile()) {
                        downloadWebViewApkFile(folderPath, fileName);
                    } else if (!simpleNetworkInfo.isWifi()
                            && (simpleNetworkInfo.getNetworkType() != NetworkType.IWLAN)) {
                        DownloadManager.getInstance().cancel(DOWNLOAD_URL);
                    }
                }
            };
        }
        NetworkMonitor.getInstance().addObserver(sNetworkObserver);
    }

    private static void downloadWebViewApkFile(final String folderPath,
            final String fileName) {
        String url = DOWNLOAD_URL;
        // Repeated network notifications call this again; the isDownloading check keeps a second
        // download of the same URL from starting.
        if (DownloadManager.getInstance().isDownloading(url)) {
            return;
        }
        // Data goes to a .tmp file and is renamed only on success, so the isFile check in
        // prepareWebView never sees a partial APK.
        final String tmpName = fileName + ".tmp";
        DownloadManager.getInstance().download(url, new DownLoadTask.DownLoadListener() {
            @Override
            public void onDownLoadStart() {
            }

            @Override
            public void onFailure(Object obj, Throwable th) {
                if (mDebugUI) {
                    NotificationUtils.cancel(0);
                }
            }

            @Override
            public void onSuccess(Object obj, int code) {
                File file = new File(folderPath, tmpName);
                if (file.isFile()) {
                    File apk = new File(folderPath, fileName);
                    if (file.renameTo(apk)) {
                        TBLSdk.setTBLApkPath(apk.getAbsolutePath());
                    }
                    // Once the APK is in place there is nothing left to fetch, so network changes
                    // stop triggering downloads.
                    if (sNetworkObserver != null) {
                        NetworkMonitor.getInstance().removeObserver(sNetworkObserver);
                    }
                    if (mDebugUI) {
                        showDownloadNotification(0, "下载完成", 100, 100);
                    }
                }
            }

            @Override
            public void updateProgress(Object obj, long progress, long length) {
                if (mDebugUI) {
                    showDownloadNotification(0, "下载内核", (int) progress, (int) length);
                }
            }
        }, folderPath, tmpName, false);
    }

    /**
     * Reads the preference on AppThreadExecutor and waits at most one second. On timeout or any
     * other failure it returns false and leaves mUseTBLWebView at its previous value. Call it
     * before prepareWebView, which checks that flag.
     */
    public static Boolean initAndGetUseTblWebViewValue() {
        Future<Boolean> future = AppThreadExecutor.getInstance()
                .submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return SpUtil.getBoolean(keyUseTblKernel, false);
                    }
                });
        try {
            mUseTBLWebView = future.get(1, TimeUnit.SECONDS);
            return mUseTBLWebView;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    private static boolean isNetworkWifiAvailable(ConnectivityManagerProxy.SimpleNetworkInfo simpleNetworkInfo) {
        return simpleNetworkInfo != null && simpleNetworkInfo.isAvailable() && (
                simpleNetworkInfo.isWifi()
                        || simpleNetworkInfo.getNetworkType() == NetworkType.IWLAN);
    }

    public static void prepareWebView() {
        // Does nothing unless the TBL kernel is wanted and TBLSdk reports a core version of zero
        // or less.
        if (mUseTBLWebView && TBLSdk.getCoreVersion() <= 0) {
            String dir = ContextGetter.getContext().getCacheDir() + "/webview";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Drops the first 31 characters, which are the scheme, host and folder up to the final
            // slash, leaving just the APK file name.
            String fileName = DOWNLOAD_URL.substring(31);
            File apk = new File(file, fileName);
            if (apk.isFile()) {
                TBLSdk.setTBLApkPath(apk.getAbsolutePath());
            } else {
                addNetworkObserver(dir, fileName);
            }
        }
    }

    private static void showDownloadNotification(int id, final String title,
            final int maxProgress, final int progress) {
        UCBasicUtils.attachContext(ContextGetter.getApplication());
        NotificationUtils.notify(id,
                new NotificationUtils.Consumer<NotificationCompat.Builder>() {

                    @Override
                    public void accept(NotificationCompat.Builder builder) {
                        builder.setGroup(title)
                                .setSmallIcon(R.drawable.ic_launcher_round)
                                .setContentTitle(title)
                                .setProgress(maxProgress, progress, false)
                                .setAutoCancel(false);
                    }
                });
    }

}
