/*
 * Holds the beans of a failed install and reinstalls them once through UnzipTask.unzipAsync.
 * enqueueRetry fills retryList and startRetry runs it. The retrying flag blocks a second start
 * until the callback ends.
 */
package com.heytap.store.business.rn.config.download

import com.heytap.store.apm.util.reportException
import com.heytap.store.business.rn.bean.BundleBean
import com.heytap.store.business.rn.utils.ReactNativeHostManager
import com.heytap.store.business.rn.utils.RnCacheHelper
import com.heytap.store.platform.tools.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

object RetryInstallHelper {

    private val TAG = "rnBundleDownload"

    val retryList = CopyOnWriteArrayList<BundleBean>()
    var retrying: Boolean = false

    fun startRetry() {
        if (retrying) return
        retrying = true
        LogUtils.logWithTag(TAG, "重试安装开始...")
        UnzipTask.unzipAsync(
            RnCacheHelper.rnFolderPath,
            retryList
        ) { success, isInstall ->
            LogUtils.logWithTag(
                TAG,
                "重试安装的最终结果为 $success"
            )
            // Whatever the result, the list is emptied, the manager step returns to available and
            // the host cache is cleared, so a failed retry is not queued again.
            retrying = false
            retryList.clear()
            RNDownloadManager.installStep = RNDownloadManager.RNInstallStep.available
            ReactNativeHostManager.getInstance().clearCache()

        }
    }

    fun enqueueRetry(list: List<BundleBean>) {
        LogUtils.logWithTag(TAG, "设置重试安装列表size: ${list.size}")
        try {
            // Only an empty list is filled, so a second failure before the retry runs keeps the
            // first set of beans.
            if (retryList.isEmpty()) {
                retryList.addAll(list)
            }
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
        }
    }
}
