/*
 * Downloads a list of RN bundle zips and, once every download has finished, hands the successful
 * ones to UnzipTask for install. startDownloadByConfig moves installStep from startGetNet to
 * startDownload and schedules downloadAll on an idle pass of the thread's message queue. Each
 * bean's listener records the result in successList or failedList on the UI thread and calls
 * checkCanStartUnzip. That check waits until the result count reaches the list size, then
 * installs, or returns the step to available if anything failed. A failed install with the retry
 * switch on is queued in RetryInstallHelper with step retryUnzip.
 */
package com.heytap.store.business.rn.config.download

import android.os.Looper
import com.heytap.store.base.core.util.download.DownLoadTask
import com.heytap.store.base.core.util.download.DownloadManager
import com.heytap.store.base.core.util.runOnUiThread
import com.heytap.store.base.core.util.thread.MainLooper
import com.heytap.store.business.rn.bean.BundleBean
import com.heytap.store.business.rn.config.ConfigUtil
import com.heytap.store.business.rn.utils.ReactNativeHostManager
import com.heytap.store.business.rn.utils.RnCacheHelper
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.LogUtils

object RNDownloadManager {
    private val TAG = "rnBundleDownload"

    /**
     * Volatile because the unzip callback also sets it; any value other than startGetNet makes
     * startDownloadByConfig ignore a new list.
     */
    @Volatile
    var installStep: RNInstallStep = RNInstallStep.available

    /**
     * Cleared at the start of each run; checkCanStartUnzip compares their combined size with the
     * bean list size.
     */
    private val successList: MutableList<BundleBean> = mutableListOf()
    private val failedList: MutableList<BundleBean> = mutableListOf()


    private fun checkCanStartUnzip(beanList: List<BundleBean>) {
        // For example, with 3 beans, 2 successes and no failure keep waiting; 3 successes start
        // the install; 2 successes and 1 failure end the run with no install.
        if (successList.size + failedList.size >= beanList.size) {
            // 表示bundle 包任务都结束了，没有失败时进入解压阶段
            if (failedList.size <= 0 && installStep != RNInstallStep.downloadFailed) {
                RNDownloadConfigCenter.hasNewBundles = false
                installStep = RNInstallStep.unzip
                LogUtils.logWithTag(TAG, "bundle包都已经下载完成，可以进入解压阶段了 ")
                UnzipTask.downloadForFail(
                    RnCacheHelper.rnFolderPath,
                    successList
                ) onCallback@{ success, isInstall ->
                    LogUtils.logWithTag(
                        TAG,
                        "解压安装的最终结果为 $success, isInstall: $isInstall, retry switch: ${ConfigUtil.getRnBundleRetryInstallSwitch()}"
                    )
                    // Retry only when an install was attempted and failed and the retry switch is
                    // on; otherwise the run ends and the React Native host cache is cleared.
                    if (success || !isInstall || !ConfigUtil.getRnBundleRetryInstallSwitch()) {
                        installStep = RNInstallStep.available
                        ReactNativeHostManager.getInstance().clearCache()
                        return@onCallback
                    }
                    // enqueueRetry copies the beans into its own list, so clearing successList on
                    // the next run does not empty it.
                    RetryInstallHelper.enqueueRetry(successList)
                    installStep = RNInstallStep.retryUnzip

                }
            } else {
                LogUtils.logWithTag(TAG, "step is ${installStep} bundle 任务都结束，但是存在失败 任务: $failedList")
                installStep = RNInstallStep.available
            }

        }
    }

    enum class RNInstallStep {
        available, startGetNet, startDownload, downloadFailed, unzip, retryUnzip
    }


    private fun createDownloadListener(
        url: String,
        fileName: String,
        beanList: List<BundleBean>,
        bean: BundleBean
    ): DownLoadTask.DownLoadListener<Any>? {
        return object : DownLoadTask.DownLoadListener<Any> {
            override fun onDownLoadStart() {
            }

            override fun updateProgress(result: Any?, total: Long, current: Long) {
            }

            override fun onSuccess(result: Any?, position: Int) {
                runOnUiThread {
                    LogUtils.logWithTag(TAG, "$url 下载完成准备解压: $fileName ")

                    successList.add(bean)
                    checkCanStartUnzip(beanList)
                }

            }

            override fun onFailure(result: Any?, e: Throwable) {
                runOnUiThread {
                    LogUtils.logError(TAG, "$url RN bundle 包， $fileName 网络下载失败： $e")
                    failedList.add(bean)
                    installStep = RNInstallStep.downloadFailed
                    checkCanStartUnzip(beanList)
                }

            }
        }
    }

    private fun startDownload(configList: List<BundleBean>, bean: BundleBean): Boolean {
        LogUtils.logWithTag(TAG, "$bean 加入下载任务")
        val url = bean.url
        val name = bean.name
        val versionName = bean.versionName
        if (versionName.isNullOrEmpty() || name.isNullOrEmpty()) {
            LogUtils.logWithTag(TAG, "$bean 的版本等基础信息错误，不进行下载")
            return false
        }
        if (url.isNullOrEmpty() || !url.startsWith("http")) {
            LogUtils.logWithTag(TAG, "$bean 的url异常，不进行下载")
            return false
        }

        // For a url ending in /b1.zip, nameStart points past the last slash and nameEnd at .zip,
        // giving unzipName b1 and fileName b1.zip; a url with no .zip gives nameEnd -1 and is
        // rejected.
        val nameStart = url.lastIndexOf("/") + 1
        val nameEnd = url.lastIndexOf(".zip")
        if (nameEnd < nameStart) {
            LogUtils.logWithTag(TAG, "$bean 的url异常，不进行下载")
            return false
        }
        val unzipName = url.substring(
            nameStart,
            nameEnd
        )
        val installName = RnUtils.getNameWithoutSuffix(name)
        // These names are stored on the bean, which successList later passes to UnzipTask.
        val fileName = "$unzipName.zip"
        bean.unzipName = unzipName
        bean.installName = installName
        bean.zipFileName = fileName
        val listener = createDownloadListener(url, fileName, configList, bean) ?: return false
        LogUtils.logWithTag(
            TAG,
            "$bean 进入下载缓存池 压缩包名字为 $fileName  预期解压出来的原始文件夹命名:${bean.unzipName}"
        )
        DownloadManager.getInstance().removeDownload(url)
        DownloadManager.getInstance()
            .download(url, listener, RnCacheHelper.rnFolderPath, fileName, false, false, true)
        return true
    }

    private fun scheduleIdleDownload(configList: List<BundleBean>) {
        // downloadAll returns false, so the idle handler is removed after its first run and the
        // downloads start once, when the calling thread's queue next goes idle.
        Looper.myQueue().addIdleHandler {
            downloadAll(configList)
        }
    }

    private fun downloadAll(configList: List<BundleBean>): Boolean {
        for (bean in configList) {
            if (!startDownload(configList, bean)) {
                LogUtils.log("$TAG 任务启动存在失败")
                bean.let {
                    failedList.add(it)
                    installStep = RNInstallStep.downloadFailed
                    // A bean that cannot start counts as a failure, so the results still reach the
                    // list size and the run ends.
                    checkCanStartUnzip(configList)
                }
            }
        }
        return false
    }


    fun startDownloadByConfig(configList: List<BundleBean>) {
        // Only a run that reached startGetNet goes on, so a second call during a download or unzip
        // is dropped.
        if (installStep != RNInstallStep.startGetNet) {
            LogUtils.log(
                "$TAG 原计划进行下载，但是当前状态是 $installStep , 不进行处理"
            )
            return
        }
        installStep = RNInstallStep.startDownload
        successList.clear()
        failedList.clear()
        LogUtils.log("$TAG startDownloadByConfig list is $configList")
        MainLooper.runOnUiThread {
            scheduleIdleDownload(configList)
        }
    }
}
