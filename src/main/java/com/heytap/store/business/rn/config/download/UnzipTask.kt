/*
 * Checks, extracts and installs a batch of React Native bundle ZIPs that are downloaded into
 * RnCacheHelper.rnFolderPath, running as a DownLoadTask. run goes in a fixed order: MD5 check of
 * every archive, extraction of each into its unzipName folder with a completion marker, then
 * installation under per-bundle locks by renaming that folder to installName, with delayed
 * retries. The callback's first argument is the install result. Its second is false when checking
 * or extraction stopped the run, and true once installation was attempted. failedBean carries the
 * last bundle that could not be locked from installBundles to the failure report in
 * installWithRetry.
 */
package com.heytap.store.business.rn.config.download

import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.download.DownLoadTask
import com.heytap.store.base.core.util.download.DownloadManager
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.core.util.runOnUiThread
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.rn.bean.BundleBean
import com.heytap.store.business.rn.config.RnComConfigViewModel
import com.heytap.store.business.rn.utils.RnCacheHelper
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.EventData
import org.json.JSONObject
import java.io.File

class UnzipTask(
    private val url: String,
    private val beanList: List<BundleBean>,
    private val unZipCallback: (Boolean, Boolean) -> Unit,
) : DownLoadTask(url, null) {
    private val logTag = "rnBundleDownload"

    /**
     * 每次重试到安装的 时间间隔时长 单位毫秒
     */
    var retryDelays: IntArray = intArrayOf(500, 1000, 1500)

    //记录安装失败的bean 为了上报它的版本信息
    var failedBean: BundleBean? = null

    /**
     * Each stage runs only if the previous one succeeded, since installation renames folders that
     * extraction produced from verified archives.
     */
    public override fun run() {
        try {
            // 因为内部都有 try 所以这里不需要
            if (!verifyBundleFiles()) {
                //校验失败相当于直接解压失败。下载任务先完成。
                unZipCallback(false, false)
                return
            }

            // 因为内部都有try
            if (!unzipAll()) {
                //解压失败。下载任务先完成。
                unZipCallback(false, false)
                return
            }

            //安装失败 安装结束。下载任务先完成。
            //安装成功 安装结束。下载任务先完成。
            val installOk = try {
                // Exceptions here, such as an interrupted sleep between retries, become false so
                // the callback still fires with (false, true).
                installWithRetry()
            } catch (e: Exception) {
                reportException(e)
                e.printStackTrace()
                false
            }

            unZipCallback(installOk, true)
        } catch (e: Exception) {
            reportException(e)
            e.printStackTrace()
            //解压失败。下载任务先完成。
        } finally {
            // Both download entries are removed on the UI thread whichever path run takes.
            runOnUiThread {
                DownloadManager.getInstance().removeDownload(url)
                DownloadManager.getInstance().removeDownload(RnCacheHelper.rnFolderPath)
            }
        }
    }

    /**
     * 校验zip文件的md5是否匹配 但凡有一个失败 就算失败
     */
    private fun verifyBundleFiles(): Boolean {
        var failedFlag = false
        // The loop does not stop at the first mismatch, so every archive that fails is deleted.
        for (bundleBean in beanList) {
            val file = File(RnCacheHelper.rnFolderPath, bundleBean.zipFileName)
            if (!verifyMd5(file, bundleBean)) {
                val filePath = file.absolutePath
                LogUtils.debug(logTag, "删除没通过校验的文件: $bundleBean  $filePath")
                if (file.exists()) {
                    file.delete()
                }
                failedFlag = true
            }
        }
        return !failedFlag
    }

    /**
     * 校验下载的压缩包内容是否符合预期
     */
    private fun verifyMd5(file: File, bundleBean: BundleBean): Boolean {
        try {
            //校验md5字段
            val md5 = bundleBean.md5
            // A bundle with no expected MD5 is treated as failing, not as unchecked.
            if (md5.isNullOrEmpty()) {
                //检测没有md5，不认可
                LogUtils.debug(logTag, "$bundleBean 后端没有返回md5 字段")
                return false
            }

            val md5FileStr = FileUtils.getFileMD5(file)
            // The comparison is an exact string match, and an exception while hashing also yields
            // false.
            if (md5FileStr != md5) {
                LogUtils.debug(logTag,
                    "$bundleBean \n解压前校验md5 失败！\n   url Md5Array is $md5\n   md5 is $md5FileStr")
                return false
            }
            LogUtils.debug(logTag, "$bundleBean \n解压前校验md5 校验通过")
            return true
        } catch (e: Exception) {
            reportException(e)
        }
        return false
    }

    /**
     * 在目标文件夹 RnCacheHelper.rnFolderPath
     * 标记完成下载+解压操作。
     */
    private fun markComplete(bundleBean: BundleBean, dest: File, controlNamingFlag: String) {
        // The marker is first created as name.complete2 inside dest/controlNamingFlag and then
        // renamed over name.complete, which prepareCompleteFile has just deleted; for name "home"
        // the result is rnFolderPath/<unzipName>/home.complete.
        val file: File = prepareCompleteFile(bundleBean, dest, controlNamingFlag)
        val mkdirs = File(dest, controlNamingFlag)
        val completeFile = File(mkdirs, bundleBean.name + ".complete2")
        completeFile.createNewFile()
        val filePath = completeFile.absolutePath
        LogUtils.debug(logTag, "创建对应的标志文件，需要写入的json信息:  $filePath  ，将重命名为 $file")
        completeFile.renameTo(file)
    }

    /**
     * Resolves the .complete marker path and removes any stale marker, so an older marker cannot
     * stand for a new extraction.
     */
    private fun prepareCompleteFile(bundleBean: BundleBean, dest: File, controlNamingFlag: String): File {
        val completeDir = File(dest, controlNamingFlag)
        val completeFile = File(completeDir, bundleBean.name + ".complete")
        if (completeFile.exists()) {
            completeFile.delete()
        }
        return completeFile
    }

    /**
     * Depth first: children are removed before the final delete of the folder itself, and for a
     * plain file only that final delete applies.
     */
    private fun deleteRecursively(it: File) {
        if (it.isDirectory) {
            val listFiles = it.listFiles()
            if (listFiles.isEmpty()) {
                it.delete()
            } else {
                for (file in listFiles) {
                    deleteRecursively(file)
                }
            }
        }
        it.delete()

    }

    /**
     * 加载并 安装rn包 并 写入标记到本地和内存。 包括多次延迟重试
     * @return 安装成功返回true  安装失败返回false
     */
    private fun installWithRetry(): Boolean {
        //默认值的同步
        retryDelays = RnComConfigViewModel.getIntArrayConfig("RN_INSTALL_RETRY_TIME", retryDelays)

        //默认安装失败进行重试 安装成功就不再重试
        if (installBundles()) {
            LogUtils.debug(logTag, "第一次安装bundle包成功")
            return true
        }
        LogUtils.debug(logTag, "rn包安装失败，尝试进行延迟重试安装,重试参数 $retryDelays")
        // The delays come from config key RN_INSTALL_RETRY_TIME, with the current array as
        // fallback. With 500, 1000 and 1500 there are up to four attempts and 3000 ms of sleep.
        for (configDelay in retryDelays) {
            Thread.sleep(configDelay.toLong())
            LogUtils.debug(logTag, "延迟了 $configDelay 时间后，再次触发安装动作 ")
            if (installBundles()) {
                LogUtils.debug(logTag, "  重试安装成功")
                return true
            }
        }
        // failedBean holds the bundle from the last failed attempt, and it is reported once, only
        // after all retries are used up.
        val bean = failedBean
        if (bean != null) {
            val jsonObject = JSONObject()
            jsonObject.put("rn_name", bean.name)
            jsonObject.put("rn_versionName", bean.versionName)
            jsonObject.put("rn_versionCode", bean.versionCode)
            val eventData = EventData<JSONObject>()
            eventData.value = jsonObject
            HTStoreFacade.getInstance().getTrackProxy(0)
                ?.trackGroupEvent("monitor", "rn_bundle_setup_filed", eventData)
        }
        return false
    }

    /**
     * @return true： 成功  false：失败
     * 安装流程如下：
     * 获取多个需要安装的bundle包的锁，获取完成后开始安装
     * 如果获取多个锁有一个锁获取失败，则安装失败，并且要释放当前所有已经获取的锁
     */
    private fun installBundles(): Boolean {
        LogUtils.debug(logTag, "进入安装阶段")
        var installFail = false
        //安装前获取所有的文件锁，如果某一个获取失败，则全部都失败
        for (bundleBean in beanList) {
            val installName = bundleBean.installName
            if (installName.isNullOrEmpty() || !RNBundlePackLock.beginUnzip(installName)) {
                failedBean = bundleBean
                installFail = true
                LogUtils.debug(logTag, "安装失败 name: ${bundleBean.name}, bean: $bundleBean")
            }
        }

        if (installFail) {
            // endUnzip is called for every bundle that has an installName, so locks taken in this
            // attempt are released before the next retry.
            for (bean in beanList) {
                val installName = bean.installName ?: continue
                RNBundlePackLock.endUnzip(installName)
            }
            return false
        } else {
            LogUtils.debug(logTag, "所有安装锁获取完成 正式开始安装")
            for (bundleBean in beanList) {
                LogUtils.debug(logTag, "安装 name: ${bundleBean.name}, bean: $bundleBean")
                val installName = bundleBean.installName ?: continue
                //安装操作
                val dest = File(RnCacheHelper.rnFolderPath, installName)
                // The old install folder is cleared first so the unzipped folder can be renamed
                // into its place.
                deleteRecursively(dest)
                val unzipName = bundleBean.unzipName
                if (unzipName != null) {
                    val renameTo = File(RnCacheHelper.rnFolderPath, unzipName).renameTo(dest)
                    LogUtils.debug(logTag, "$installName 安装 结果 :$renameTo")
                }
                LogUtils.debug(logTag, "$installName 安装结束")
                //安装成功之后记录当前bundleBean的内容
                val name = bundleBean.name
                if (name != null) {
                    // The installed bean is recorded in memory under its name, replacing any
                    // earlier entry.
                    RNDownloadConfigCenter.sdVersionMap[name] = bundleBean
                }
                val jsonObject = JSONObject()
                jsonObject.put("rn_name", bundleBean.name)
                jsonObject.put("rn_versionName", bundleBean.versionName)
                jsonObject.put("rn_versionCode", bundleBean.versionCode)
                val eventData = EventData<JSONObject>()
                eventData.value = jsonObject
                HTStoreFacade.getInstance().getTrackProxy(0)
                    ?.trackGroupEvent("monitor", "rn_bundle_setup_success", eventData)
            }
            //释放所有的锁
            for (bundleBean in beanList) {
                val installName = bundleBean.installName ?: continue
                RNBundlePackLock.endUnzip(installName)
            }
            return true
        }
    }

    /**
     * 解压此次下载的所有文件。   逐个解压，只要有一个错误 那么此次解压 失败，对应本地不存在文件夹
     */
    private fun unzipAll(): Boolean {
        // Extraction stops at the first failing bundle, and folders already extracted for earlier
        // bundles are left as they are.
        for (bundleBean in beanList) {
            if (!unzipBundle(bundleBean)) {
                return false
            }
        }
        return true
    }

    /**
     * 解压单个文件。
     */
    private fun unzipBundle(bundleBean: BundleBean): Boolean {
        try {
            val controlNamingFlag = bundleBean.unzipName
            val zipFile = File(RnCacheHelper.rnFolderPath, bundleBean.zipFileName)
            val dest = File(RnCacheHelper.rnFolderPath)
            // controlNamingFlag and unzipName hold the same value, and a null value returns false
            // before any file is touched.
            val unzipName = bundleBean.unzipName ?: return false
            // 压缩包解压
            prepareCompleteFile(bundleBean, dest, unzipName)

            val assembleFileDir = File(dest, controlNamingFlag)
            // No rootFolder is passed, so the first entry of the archive is not checked.
            UnZipUtil.unzip(assembleFileDir, zipFile)
            // 设置标志文件
            markComplete(bundleBean, dest, unzipName)
            // The archive is deleted only after the marker exists, so a failed extraction keeps
            // the ZIP.
            zipFile.delete()
            LogUtils.debug(logTag, "完成压缩包的下载+解压操作： $bundleBean")
            return true
        } catch (e: Exception) {
            reportException(e)
            LogUtils.error(logTag, "解压过程出现异常 $e")
            e.printStackTrace()
        }
        return false
    }

    companion object {
        /**
         * Skips checking and extraction and runs only the install step on a new thread, using
         * unzipName folders already under rnFolderPath; it does not remove download entries.
         */
        fun unzipAsync(url: String, beanList: List<BundleBean>, unZipCallback: (Boolean, Boolean) -> Unit) {
            val task = UnzipTask(url, beanList, unZipCallback)
            Thread {
                try {
                    unZipCallback(task.installWithRetry(), true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    unZipCallback(false, true)
                }
            }.start()
        }

        /**
         * The task goes to downloadForFailUrl with rnFolderPath, and its run performs the
         * checking, extraction and installation.
         */
        fun downloadForFail(url: String, beanList: List<BundleBean>, unZipCallback: (Boolean, Boolean) -> Unit) {
            val unzipTask = UnzipTask(url, beanList, unZipCallback)
            DownloadManager.getInstance()
                .downloadForFailUrl(RnCacheHelper.rnFolderPath, unzipTask)
        }
    }

}
