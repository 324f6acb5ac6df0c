/*
 * Runs one Android DownloadManager download per instance. The constructor queues the request at
 * once and registers a receiver for ACTION_DOWNLOAD_COMPLETE. Each completion broadcast makes
 * checkDownloadStatus look up the stored downloadId and report to the listener. The receiver is
 * unregistered once the download has failed, has succeeded or cannot be found, while other
 * statuses just close the cursor and wait.
 */
package com.heytap.store.platform.webview.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import java.io.File

class DownloadHelper(
    private val mContext: Context,
    private val networkType: Int,
    private val url: String,
    private val folderPath: String,
    private val name: String,
    private val downloadListener: DownLoadListener?,
) {
    /**
     * Does not read the id carried by the intent; the query by downloadId decides what this
     * broadcast means for this download.
     */
    private val completeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkDownloadStatus()
        }
    }
    private var downloadManager: DownloadManager? = null
    /**
     * Set by enqueue in startDownload and stays 0 until then.
     */
    private var downloadId = 0L
    private var filePath: String? = null

    init {
        startDownload()
    }

    private fun checkDownloadStatus() {
        downloadManager?.apply {
            val q = DownloadManager.Query()
            q.setFilterById(downloadId)
            val c = query(q)
            // A null or empty cursor means the manager no longer knows the id, which the else
            // branch treats as a failure.
            if (c != null && c.moveToFirst()) {
                val status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                when (status) {
                    DownloadManager.STATUS_FAILED -> {
                        downloadListener?.onDownloadFinished(0, null)
                        c.close()
                        mContext.unregisterReceiver(completeReceiver)
                    }
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        downloadListener?.apply {
                            val file = File(folderPath, name)
                            // On success the listener is called only if the file exists at
                            // folderPath/name; either way the receiver is unregistered below.
                            if (file.isFile) {
                                onDownloadFinished(1, file)
                            }
                        }
                        c.close()
                        mContext.unregisterReceiver(completeReceiver)
                    }
                    else -> c.close()
                }
            } else {
                // The cursor may be non-null but empty here, so it is closed before reporting
                // failure.
                c?.close()
                downloadListener?.onDownloadFinished(0, null)
                mContext.unregisterReceiver(completeReceiver)
            }
        }
    }

    private fun startDownload() {
        val req = DownloadManager.Request(Uri.parse(url))
        // Takes DownloadManager network flags, e.g. 2 allows Wi-Fi only.
        req.setAllowedNetworkTypes(networkType)
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
        val file = File(folderPath, name)
        req.setDestinationUri(Uri.fromFile(file))
        filePath = file.absolutePath
        if (downloadManager == null) {
            downloadManager = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        }
        // Registered before enqueue so that a fast completion broadcast is not missed.
        mContext.registerReceiver(
            completeReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
        downloadManager?.apply {
            downloadId = enqueue(req)
        }
    }
}
