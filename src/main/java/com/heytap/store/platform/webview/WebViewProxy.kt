/*
 * Makes sure a webview core is available before use. When TBLSdk reports no core and debug is
 * false, it looks in a "webview" folder under the external cache dir for the APK named after the
 * last segment of downloadUrl. If that file exists, its path goes to TBLSdk at once. Otherwise
 * DownloadHelper downloads it to a ".tmp" name, and the callback renames it and only then passes
 * the path to TBLSdk. setNetworkType must be called before prepareWebView for it to limit the
 * download.
 */
package com.heytap.store.platform.webview

import android.content.Context
import com.heytap.store.platform.webview.download.DownLoadListener
import com.heytap.store.platform.webview.download.DownloadHelper
import com.heytap.tbl.webkit.TBLSdk
import java.io.File

object WebViewProxy {
    private val TAG = WebViewProxy::class.java.simpleName
    /**
     * Read only when a download starts, so changing it later does not affect a download already
     * queued.
     */
    private var networkType = NETWORK_WIFI
    private const val downloadUrl =
        "https://downloads.example/archives/tbl20210517.apk"

    /**
     * The values 1 and 2 equal DownloadManager.Request.NETWORK_MOBILE and NETWORK_WIFI, since the
     * value is passed unchanged to setAllowedNetworkTypes.
     */
    const val NETWORK_MOBILE = 1

    const val NETWORK_WIFI = 2

    fun setNetworkType(networkType: Int) {
        this.networkType = networkType
    }

    /**
     * init webview
     */
    fun initWebView(context: Context) {
        prepareWebView(context, false)
    }

    /**
     * check whether webview is active
     */
    fun isWebViewAvailable(): Boolean {
        return TBLSdk.getCoreVersion() > 0
    }


    /**
     * @param debug when true, nothing is prepared
     */
    fun prepareWebView(context: Context, debug: Boolean) {
        // A core version above 0 means a core is already loaded, so nothing is done; debug skips
        // the whole check.
        if (TBLSdk.getCoreVersion() <= 0 && !debug) {
            // downLoad
            val cachePath = context.externalCacheDir.toString() + "/webview"
            val file = File(cachePath)
            if (!file.exists()) {
                file.mkdirs()
            }
            // Takes the text after the last slash, e.g. ".../a/b.apk" gives "b.apk".
            val fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1)
            val localFile = File(file, fileName)
            // Only a finished and renamed download has this name, because downloads are written to
            // "<name>.tmp", so a partial file is never used.
            if (localFile.isFile) {
                //如果存在webview apk
                TBLSdk.setTBLApkPath(localFile.absolutePath)
            } else {
                // Asynchronous, so TBLSdk gets the path later, inside the download callback.
                downloadWebViewApkFile(context, cachePath, fileName)
            }
        }
    }

    /**
     * download webview file
     */
    private fun downloadWebViewApkFile(
        context: Context,
        folderPath: String,
        fileName: String,
    ) {
        DownloadHelper(context, networkType, downloadUrl, folderPath, "$fileName.tmp",
            object : DownLoadListener {
                override fun onDownloadFinished(result: Int, file: File?) {
                    // DownloadHelper reports 1 only for a successful download with an existing
                    // file.
                    if (result == 1) {
                        file?.apply {
                            val toFile = File(folderPath, fileName)
                            // If the rename fails, the path is not set and the ".tmp" file stays,
                            // so the next prepareWebView call downloads again.
                            val success: Boolean = this.renameTo(toFile)
                            if (success) {
                                TBLSdk.setTBLApkPath(toFile.absolutePath)
                            }
                        }
                    }
                }
            })
    }

}
