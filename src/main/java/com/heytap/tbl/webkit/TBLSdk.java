package com.heytap.tbl.webkit;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * Entry of the TBL browser kernel: which kernel the app's WebView runs on. The kernel comes as an
 * apk that the app downloads (setTBLApkPath); until one is loaded, or when the system WebView is
 * forced, the core version is 0 and every TBL WebView runs on the system WebView.
 */
public class TBLSdk {

    private static final String TAG = "TBLSdk";

    private static volatile boolean forceSystemWebView = false;

    private static volatile String tblApkPath;

    /** Core version of the loaded kernel; 0 while none is loaded. */
    private static volatile int coreVersion = 0;

    private TBLSdk() {
    }

    /**
     * Prepares the kernel before the first WebView is built. No kernel can be loaded in this build
     * (its classes come from the apk through SdkLoader), so the system WebView is used.
     */
    public static void preInit() {
        if (forceSystemWebView) {
            return;
        }
        String path = tblApkPath;
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            Log.i(TAG, "no TBL kernel apk, using the system webview");
        }
    }

    public static void setForceSystemWebView(boolean force) {
        forceSystemWebView = force;
    }

    /** True when the WebView runs on the system kernel: forced, or no TBL kernel loaded. */
    public static boolean isSystemWebView() {
        return forceSystemWebView || getCoreVersion() <= 0;
    }

    public static int getCoreVersion() {
        return forceSystemWebView ? 0 : coreVersion;
    }

    /** Where the downloaded kernel apk lies; read when the kernel is loaded. */
    public static void setTBLApkPath(String path) {
        tblApkPath = path;
    }
}
