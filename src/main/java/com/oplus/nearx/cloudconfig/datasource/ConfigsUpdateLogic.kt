/*
 * Checks a server for newer versions of configuration codes on a background scheduler, then
 * downloads, stores and reports each changed configuration. requestUpdateConfigs pairs each
 * non-empty code with its locally stored version and passes the list to doCheckUpdate.
 * doCheckUpdate reserves the codes in checkingCodes so that overlapping calls skip codes already
 * in flight, releases them once the request ends, and then validates the response. Items with a
 * positive version go through downloadConfig, which runs a network task and then a file, database
 * or plugin handler chosen by type; the other items are deleted from storage and reported as
 * unpublished or disabled. The shared failedTypes list is cleared for each round and decides which
 * failed network type is saved and whether the retry policy hears of the failure.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.api.AreaHost
import com.oplus.nearx.cloudconfig.api.IConfigStateListener
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.NetSourceDownCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import com.oplus.nearx.cloudconfig.device.DeviceInfo
import com.oplus.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.cloudconfig.retry.IRetryPolicy
import com.oplus.nearx.cloudconfig.stat.Const
import com.oplus.nearx.net.ICloudHttpClient
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * @Des: 配置项 更新逻辑类
 */
class ConfigsUpdateLogic(
    private val dirConfig: DirConfig,
    private val logger: Logger,
    private val stateListener: IConfigStateListener,
    private val httpClient: ICloudHttpClient,
    private val areaHost: AreaHost,
    private val retryPolicy: IRetryPolicy,
    private val checkUpdateRequest: CheckUpdateRequest,
    private val signatureKey: String,
    private val logic: ILogic
) {

    /**
     * Kept public and used as the log tag by requestUpdateConfigs.
     */
    val logTag: String = ConfigsUpdateLogic::class.java.simpleName
    /**
     * Changed only under lock in removeConfig, and emptied by clearCache.
     */
    private val configCodes = CopyOnWriteArrayList<String>()
    /**
     * A zero-length array used only as a monitor for removeConfig.
     */
    private val lock = ByteArray(0)

    /**
     * 防止重复请求，加一层保护
     */
    private val checkingCodes = CopyOnWriteArraySet<String>()

    /**
     * 记录下载失败时的网络类型：1 仅Wifi下载而当前网络不匹配，0 当前网络未知
     */
    private val failedTypes = CopyOnWriteArrayList<Int>()

    /**
     * 请求更新，配置code
     * @see codes
     */
    fun requestUpdateConfigs(
        context: Context,
        codes: List<String>
    ): Boolean {
        // The check and the downloads run later on the scheduler, so the true returned below only
        // means the work was queued, not that it succeeded.
        Scheduler.execute(Runnable {
            val configUpdateUrl = areaHost.configUpdateUrl
            logMessage("正在请求更新 方法：requestUpdateConfigs  请求Host ： $configUpdateUrl   ", logTag)
            //检测指定白名单的请求的host
            if (!Const.hostRegex().matches(configUpdateUrl)) return@Runnable

            // Empty codes are dropped; each remaining code carries its stored version, so the
            // server can tell which ones changed.
            val checkList = codes
                .asSequence()
                .filter { it.isNotEmpty() }
                .map { CheckUpdateConfigItem(it, getConfigVersion(it)) }
                .toList()
            doCheckUpdate(context, checkList)
        })
        return true
    }

    /**
     * 更新 配置项 并回写缓存
     * @param checkList 需要回调给业务的更新配置项信息
     */
    private fun doCheckUpdate(
        context: Context,
        checkList: List<CheckUpdateConfigItem>
    ) {
        try {
            val willCheckList = mutableListOf<CheckUpdateConfigItem>()
            // The contains check and addAll share one lock so that two calls cannot both claim a
            // code. For example, if ["a","b"] is still in flight, a call with ["b","c"] checks
            // only "c".
            synchronized(checkingCodes) {
                checkList.forEach { item ->
                    if (!checkingCodes.contains(item.config_code)) {
                        willCheckList.add(item)
                    }
                }
                if (willCheckList.isEmpty()) {
                    // This return leaves doCheckUpdate entirely; codes that were all already in
                    // flight get no callback from this call.
                    return
                }
                checkingCodes.addAll(willCheckList.map { item ->
                    val configCode = item.config_code
                    stateListener.onConfigVersionChecking(configCode.toString())
                    return@map configCode
                })
            }

            logMessage("will checking $willCheckList", "Request")
            // Codes are released right after the request returns or throws and before any early
            // return below, so a later call can check them again.
            val response = try {
                checkUpdateRequest.checkUpdate(
                    areaHost.configUpdateUrl,
                    willCheckList,
                    dirConfig.checkUpdateParams()
                )
            } finally {
                synchronized(checkingCodes) {
                    checkingCodes.removeAll(willCheckList.map { it.config_code })
                }
            }
            // A non-empty item list must contain every requested code; otherwise the first missing
            // code is reported with -11 and the round ends.
            if (!validateResponse(willCheckList, response)) return
            // A null or non-200 error code sends -101 to every checked code and records a retry
            // timestamp through notifyCheckUpdateFailed.
            if (response.error_code == null || response.error_code != 200) {
                logMessage(
                    "request failed, errorCode is ${response.error_code}. please check network , request params or server response",
                    "Request"
                )
                notifyCheckUpdateFailed(willCheckList)
                return
            }

            //转换为更新配置项集合
            val updateList = response.item_list

            // An empty item list is treated as a failed check for every code, yet a positive
            // product_max_version is still stored.
            if (updateList.isNullOrEmpty()) {
                logMessage("config update list is empty, need not to pull new configs", "Request")
                notifyCheckUpdateFailed(willCheckList)

                //记录数据库中配置项历史有效最大版本
                val maxVersion = response.product_max_version
                if (maxVersion != null && maxVersion > 0) {
                    dirConfig.saveProductMaxVersion(maxVersion)
                }
                return
            }

            val productMaxVersion = response.product_max_version
            // A response whose max version is missing or lower than the stored one is ignored.
            // With 10 stored and 8 returned, only items with a null or non-positive version are
            // reported as not published, and nothing is downloaded.
            if (productMaxVersion == null || productMaxVersion < dirConfig.productMaxVersion()) {
                logMessage("unavailable checkUpdate Request, maxVersion is 0", "Request")
                response
                    .item_list
                    .filter { item: UpdateConfigItem -> item.version ?: -1 <= 0 }
                    .forEach { it: UpdateConfigItem ->
                        notifyNotPublished(it.config_code ?: "", it.type)
                    }
                return
            }

            //下载存在的配置项
            val downloadList = filterValidItems(response.item_list)

            processRemovedItems(response.item_list, downloadList)

            // Failure types are gathered afresh for this round of downloads.
            failedTypes.clear()
            // The max version is saved, the failed net type is reset to -1 and the retry policy is
            // told of success only when every download succeeded.
            if (downloadConfigs(context, downloadList)) {
                // 同步文件保存文件版本
                response.product_max_version?.let {
                    dirConfig.saveProductMaxVersion(it)
                }
                dirConfig.saveFailedNetType(-1)
                retryPolicy.onRetrySuccess()
                return
            }
            // A wifi-only mismatch anywhere in the round outranks an unknown-network failure when
            // the failed net type is stored.
            if (failedTypes.contains(1)) {
                dirConfig.saveFailedNetType(1)
            } else {
                dirConfig.saveFailedNetType(0)
            }
            // For a wifi-only failure while dirConfig reports network listening, no retry
            // timestamp is recorded here.
            if (dirConfig.failedNetType() == 1 && dirConfig.isNetworkListening()) {
                return
            }
            retryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
        } catch (e: Exception) {
            logMessage(
                "checkUpdateRequest failed, reason is $e",
                "Request"
            )
            // Any exception in the flow, including one from the listener or storage, is passed to
            // logic with an empty message when it has none.
            logic.onUnexpectedException(e.message ?: "", e)
        }
    }

    /**
     * 下载配置项
     * @param checkList 需要更新的配置项
     */
    private fun downloadConfigs(
        context: Context,
        checkList: List<UpdateConfigItem>
    ): Boolean {
        var result = true
        checkList.forEach {
            // An item with a null code gets -1 as its local version, and download items always
            // have a positive version, so such an item is always downloaded.
            val configVersion: Int = if (it.config_code != null){
                getConfigVersion(it.config_code)
            }else{
                -1
            }
            // An item already at the server version is reported with -5 but does not count as a
            // failure.
            if (it.version != null && configVersion == it.version) {
                notifyNoUpdate(it)
                return@forEach
            }

            //下载配置项
            if (downloadConfig(context, it)) {
                dirConfig.saveConfigItem(it)
            } else {
                result = false
            }
        }
        return result
    }

    /**
     * 通知配置项 无更新
     */
    private fun notifyNoUpdate(configItem: UpdateConfigItem) {
        stateListener.onConfigLoadFailed(
            configItem.type ?: 0, configItem.config_code ?: "",
            -5,
            IllegalArgumentException("此配置项无更新!!")
        )
    }

    /**
     * 检测 更新 返回的数据 是否 符合 预想的数据
     */
    private fun validateResponse(
        willCheckList: List<CheckUpdateConfigItem>,
        response: CheckUpdateConfigResponse
    ): Boolean {
        val serverItemCodes = CopyOnWriteArrayList<String>()
        // An empty list passes here because doCheckUpdate handles that case itself.
        if (response.item_list.isNullOrEmpty()) {
            return true
        }
        // Null server codes become "" before matching.
        response.item_list.forEach { serverItem ->
            serverItemCodes.add(serverItem.config_code ?: "")
        }
        willCheckList.forEach {
            if (serverItemCodes.contains(it.config_code)) {
                // do nothing
            } else {
                stateListener.onConfigLoadFailed(
                    0,
                    it.config_code ?: "",
                    -11,
                    IllegalStateException(
                        "response config_code:${serverItemCodes} " +
                                "no match request config_code:${it.config_code}, " +
                                "response data:${response.item_list}"
                    )
                )
                return false
            }
        }
        return true
    }

    /**
     * 通知 配置项 已停用
     */
    private fun notifyConfigDisabled(config: UpdateConfigItem, currentVersion: Int) {
        // The listener receives -8 together with the version taken from the item.
        val msg =
            "后台已删除停用配置，配置项code [${config.config_code}]，配置项Version [$currentVersion]，请检查对应配置项是否正确！！"
        stateListener.onConfigLoadFailed(
            config.type ?: 0, config.config_code ?: "",
            -8,
            IllegalArgumentException(msg)
        )
    }

    /**
     * 通知 请求不到 对应配置项
     */
    private fun notifyNotPublished(code: String, type: Int?) {
        // The listener receives -2; the item type falls back to 0 when it is null.
        val msg = "此配置项 [$code]，未发布。请检查配置后台对应配置项是否正确！！将使用业务自定义默认配置"
        logger.warn("DataSource", msg)
        stateListener.onConfigLoadFailed(
            type ?: 0, code,
            -2,
            IllegalArgumentException(msg)
        )
    }

    /**
     * 通知 所有项 检测版本更新 异常
     */
    private fun notifyCheckUpdateFailed(checkList: List<CheckUpdateConfigItem>) {
        // 记录重试时间戳
        retryPolicy.onCheckUpdateFailed(System.currentTimeMillis().toString())
        // Every code gets -101 with type 0, because the server response holds no type for these
        // codes.
        checkList.forEach {
            stateListener.onConfigLoadFailed(
                0, it.config_code ?: "",
                -101,
                IllegalStateException("配置项 ：${it.config_code} 请求检查更新出错.....")
            )
        }
    }

    /**
     * 输出日志
     */
    private fun logMessage(msg: Any, tag: String) {
        logger.debug(tag, msg.toString())
    }

    /**
     * 过滤到 有效 的配置项集合
     */
    private fun filterValidItems(checkList: List<UpdateConfigItem>): MutableList<UpdateConfigItem> {
        // The version defaults to -1, so a null version is treated as invalid.
        val result = mutableListOf<UpdateConfigItem>()
        checkList.forEach {
            if (it.version ?: -1 > 0) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * 处理 已删除 的配置项
     */
    private fun processRemovedItems(
        responseList: List<UpdateConfigItem>,
        downloadList: List<UpdateConfigItem>
    ) {
        // The copy keeps the response list unchanged; removeAll matches items by equality. For
        // example, response [a v3, b v0] with download [a] leaves [b].
        val removeList = responseList.toMutableList()
        if (!downloadList.isNullOrEmpty()) {
            synchronized(removeList) {
                // When no item is removed, removeAll returns false, so the cached records are not
                // deleted and only a log line is written.
                removeList.removeAll(downloadList)
            }?.let {
                // 删除无效缓存记录
                if (it) {
                    dirConfig.deleteConfigItems(removeList)
                } else {
                    logMessage("删除停用配置项数据 : $removeList 处理异常", "DataSource")
                }
            }
        } else {
            // 都是无效配置项，删除无效缓存记录
            dirConfig.deleteConfigItems(removeList)
        }

        for (config in removeList) {
            // Version -2 means not published and sends -2; any other non-positive version is
            // reported as disabled with -8.
            if (config.version == -2) {
                // 删除 未发布
                notifyNotPublished(config.config_code ?: "", config.type ?: -1)
            } else {
                // 后台已删除停用配置
                notifyConfigDisabled(config, config.version ?: -1)
            }
        }
    }

    /**
     * 删除 配置项
     */
    fun removeConfig(configId:String,configType:Int,version:Int) = synchronized(lock) {
        // Only configCodes changes; the type and version arguments are not read.
        if (configCodes.contains(configId)) {
            configCodes.remove(configId)
        }
    }

    /**
     * 获取 当前配置项 版本
     */
    private fun getConfigVersion(configId: String) = dirConfig.configVersion(configId)

    /**
     * 清理 缓存
     */
    fun clearCache() {
        configCodes.clear()
        // Emptying checkingCodes lets the next request check codes that are still in flight.
        checkingCodes.clear()
    }

    /**
     * 下载 配置项
     */
    private fun downloadConfig(context: Context, config: UpdateConfigItem): Boolean {
        // The network type is read before the download and compared with the literal "WIFI".
        val currentNetType = DeviceInfo.networkType(context)
        val statInfo = logic.createStat(config)
        val downLoadLog = "Down[${config.config_code}]"
        logMessage(
            "检查网络状态: 当前为「" +
                    (if (config.download_under_wifi == 1) "仅Wifi下载" else "有网络均可下载") +
                    "」", downLoadLog
        )

        // A wifi-only item on a non-wifi network fails at once with -12 and adds 1 to failedTypes;
        // no download is tried and no stat event is recorded.
        if (config.download_under_wifi == 1 && currentNetType != "WIFI") {
            failedTypes.add(1)
            statInfo.setErrorCode(-12)
            return let {
                stateListener.onConfigLoadFailed(
                    config.type ?: 0, config.config_code ?: "",
                    statInfo.errorCode(),
                    IllegalStateException("当前设备网络类型 [$currentNetType] 与下载配置项：${config.config_code} 设置网络类型 [WIFI] 不匹配 ,请检查当前设置网络...")
                )
                false
            }
        }
        var result = false
        // 仅在下载流程未抛出异常时采用统计结果
        var completed = false
        try {
            // The retry time from the policy is passed to the download task as an Int.
            val response = NetSourceDownCloudTask(
                dirConfig, httpClient, statInfo,
                config, signatureKey, retryPolicy.retryTime.toInt()
            ).downloadSync()

            if (response.isValid()) {
                logMessage("配置项 [${response.getConfigData()?.getConfigId()}]下载校验成功，文件目录为: ${response.getConfigFilePath()}", downLoadLog)
                // Type 2 is unpacked to files, 1 to the database and 3 to the plugin directory;
                // any other type is only logged.
                when (config.type) {
                    2 -> {
                        logMessage("解压配置项[${response.getConfigData()?.getConfigId()}] 并存放至文件目录", downLoadLog)
                        FileHandleCloudTask(dirConfig, response, statInfo).executeSync()
                    }
                    1 -> {
                        logMessage("解压配置项[${response.getConfigData()?.getConfigId()}] 并存放至 数据库", downLoadLog)
                        DatabaseHandleCloudTask(dirConfig, response, statInfo).executeSync()
                    }

                    3 -> {
                        logMessage("解压配置项[${response.getConfigData()?.getConfigId()}] 存放至插件包目录", downLoadLog)
                        PluginFileHandlerCloudTask(dirConfig, response, statInfo).handleSync()
                    }
                    else -> {
                        logMessage(
                            "未知的配置项" +
                                    "${response.getConfigData()?.getConfigId()}]，解压失败", downLoadLog
                        )
                    }
                }
            } else {
                logMessage("配置项 [${response.getConfigData()?.getConfigId()}] 下载失败...", downLoadLog)
            }
            // If the download or a handler throws, this line is skipped and result stays false
            // whatever statInfo reports.
            completed = true
        } catch (t: Throwable) {
            statInfo.onException(t)
        } finally {
            // The outcome comes from statInfo, which the download and handler tasks update.
            val success = statInfo.isSuccess()
            if (!success){
                stateListener.onConfigLoadFailed(
                    config.type ?: 0,  config.config_code ?: "",
                    statInfo.errorCode(),
                    IllegalStateException("下载失败异常配置项：${config.config_code}, 错误信息 ：message-> ${statInfo.errorMessage()}")
                )
                // The network is read again after the failure. UNKNOWN adds 0 to failedTypes, and
                // a wifi-only item that failed on WIFI adds 1.
                val current = DeviceInfo.networkType(context)
                logMessage("cloudConfig:[${config.config_code}].... 下载失败了,当前网络状态：$current", downLoadLog)

                if (current == "UNKNOWN") {
                    failedTypes.add(0)
                }
                if (current == "WIFI" && config.download_under_wifi == 1) {
                    failedTypes.add(1)
                }
            }
            if (completed) {
                result = success
            }

            // The stat event is recorded for every attempt that reached the download, whether it
            // succeeded or failed.
            statInfo.toEventMap(context)?.apply {
                logic.recordCustomEvent(context, "10010", "10011", this)
            }
        }
        return result
    }
}
