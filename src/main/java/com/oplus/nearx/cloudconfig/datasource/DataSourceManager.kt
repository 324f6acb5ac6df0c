/*
 * Coordinates one product's configuration sources: bundled hard-coded sources, the local cache
 * held by dirConfig, and network updates through a lazily built ConfigsUpdateLogic. A single
 * CloudConfigStateListener is shared by all of these; it tracks config ids and traces and receives
 * build, load and failure events. validateLocalConfigs is the startup path: it registers default
 * ids, copies bundled sources into storage, reloads local configs and lets a callback decide when
 * the cache-loaded event fires. Update requests merge caller keys with ids the listener already
 * tracks. They are sent only when the network is available and an AreaHost component exists.
 * Acting as Callback and ILogic, the class removes finished configs from the update logic and
 * forwards stats, custom events and unexpected errors to the controller.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.AreaHost
import com.oplus.nearx.cloudconfig.api.Callback
import com.oplus.nearx.cloudconfig.api.IHardcodeSources
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.datasource.task.DatabaseHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.FileHandleCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.LocalSourceCloudTask
import com.oplus.nearx.cloudconfig.datasource.task.LogicDispatcher
import com.oplus.nearx.cloudconfig.datasource.task.PluginFileHandlerCloudTask
import com.oplus.nearx.cloudconfig.device.MatchConditions
import com.oplus.nearx.cloudconfig.impl.CloudConfigStateListener
import com.oplus.nearx.cloudconfig.retry.DefaultRetryPolicy
import com.oplus.nearx.cloudconfig.retry.IRetryPolicy
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.nearx.cloudconfig.util.isNetworkAvailable
import com.oplus.nearx.env.ConstEnv
import com.oplus.nearx.net.ICloudHttpClient
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Instances are obtained through the companion create function, which forwards every argument
 * unchanged.
 */
internal class DataSourceManager private constructor(
    private val controller: CloudConfigCtrl,
    /**
     * 隶属的产品 ID
     */
    private val productId: String,
    /**
     * 采样额度
     */
    private val sampleRatio: Int = 0,
    /**
     * 配置目录
     */
    private val dirConfig: DirConfig,

    /**
     *  Match Conditions
     */
    private val matchConditions: MatchConditions
) : Callback<ConfigData>, ILogic {

    /**
     * Seeded from dirConfig once at construction; setDimen compares against this copy to skip
     * redundant updates.
     */
    private var dimen: Int = dirConfig.currentDimen()


    /**
     * The same listener is handed to ConfigsUpdateLogic and to every TaskStat, so all of them
     * report into one state.
     */
    val stateListener: CloudConfigStateListener =
        CloudConfigStateListener(this, dirConfig, controller.logger)


    /**
     * Evaluated once, on first access. When no AreaHost component is registered the result is null
     * and Kotlin's lazy caches that null. requestUpdate then returns false, and cancelUpdate,
     * onResult and checkSingleConfig do nothing, even if an AreaHost is registered later.
     */
    private val configsLogic: ConfigsUpdateLogic? by lazy {
        // The HTTP client and retry policy fall back to defaults, but AreaHost has no fallback and
        // alone decides whether update logic exists.
        val cloudHttpClient = controller.getComponent(ICloudHttpClient::class.java)
            ?: ICloudHttpClient.defaultClient()
        val areaHost = controller.getComponent(AreaHost::class.java)
        val retryPolicy =
            (controller.getComponent(IRetryPolicy::class.java)
                ?: DefaultRetryPolicy())
        if (areaHost == null) {
            null
        } else {
            ConfigsUpdateLogic(
                dirConfig,
                controller.logger,
                stateListener,
                cloudHttpClient,
                areaHost,
                retryPolicy,
                CheckUpdateRequest(
                    cloudHttpClient, controller.logger, productId, matchConditions
                ),
                resolveSignatureKey(),
                this
            )
        }


    }

    private val configsUpdateLogic get() = configsLogic

    /**
     * Each source is handled independently: an exception for one item is logged and reported to
     * the controller, and the loop continues with the next. The returned list holds the ConfigData
     * of every valid item.
     */
    private fun copyAssetConfigs(
        context: Context,
        localConfigs: List<IHardcodeSources>
    ): List<ConfigData> {
        val assetConfigList = CopyOnWriteArrayList<ConfigData>()
        localConfigs.forEach { item ->
            try {
                val streamBytes = item.sourceBytes()

                val byteArrayInputStream = ByteArrayInputStream(streamBytes)
                // Parses the bundled bytes with the signature key. The lambda resolves a config id
                // to the listener's trace so progress is recorded per config.
                val downloadRet = LocalSourceCloudTask(
                    dirConfig,
                    byteArrayInputStream,
                    resolveSignatureKey()
                ) {
                    queryConfigTrace((it))
                }.executeSync()
                // An invalid result is only logged; it is neither stored nor returned.
                if (downloadRet.isValid()) {
                    // 1: database, 2: file, 3: zip plugin
                    when (downloadRet.configData?.configType) {
                        1 -> {
                            logMessage(
                                "Local unzip ConfigItem[${downloadRet.configData!!.configId}] " +
                                        "and copy to database dir: $downloadRet",
                                "Asset"
                            )
                            DatabaseHandleCloudTask(
                                dirConfig,
                                downloadRet,
                                null
                            ).executeSync()
                        }
                        2 ->
                            with(downloadRet) {
                                logMessage(
                                    "Local unzip ConfigItem[${downloadRet.configData!!.configId}]" +
                                            " and copy to file dir: $downloadRet",
                                    "Asset"
                                )

                                FileHandleCloudTask(
                                    dirConfig, this,
                                    null
                                ).executeSync()
                            }
                        3 ->
                            with(downloadRet) {
                                logMessage(
                                    "Local unzip ConfigItem[${downloadRet.configData!!.configId}]" +
                                            " and copy to ZipFile dir: $downloadRet",
                                    "Asset"
                                )

                                PluginFileHandlerCloudTask(
                                    dirConfig, this,
                                    null
                                ).execute3()

                            }


                    }
                    // Runs after the when, so a valid item whose type matches none of the branches
                    // is still returned, though nothing stores it.
                    downloadRet.configData?.apply {
                        assetConfigList.add(this)
                    }

                } else {

                    logMessage("Local ConfigItem[${downloadRet.configData?.configId}] ,$downloadRet" +
                                " taskName:LocalSourceCloudTask checkFileFailed",
                        "Asset"
                    )
                }
            } catch (e: Exception) {
                logMessage("copy default assetConfigs failed: $e", "Asset")
                controller.onUnexpectedException(e.message ?: "copy default assetConfigs failed: ", e)

            }
        }
        return assetConfigList
    }

    /**
     * 加载资产文件夹内的配置文件
     *
     * 1、解压资源文件 2、保存到数据库或者文件中
     */
    fun validateLocalConfigs(
        context: Context, localConfigs: List<IHardcodeSources>,
        defaultConfigs: List<String>, callback: (List<ConfigData>, () -> Unit) -> Unit
    ) {
        // Ids are registered with the listener before any hard-coded data is reported for them.
        stateListener.onConfigBuild(defaultConfigs)
        val assetConfigList = copyAssetConfigs(context, localConfigs)
        stateListener.onHardCodeLoaded(assetConfigList)


        // Loaded after the copy so the list includes configs just written from bundled sources.
        val loadedConfigList = loadLocalConfigs()

        // The callback receives the list and a function; onCacheConfigLoaded fires only when the
        // callback invokes that function.
        callback(loadedConfigList) {
            stateListener.onCacheConfigLoaded(loadedConfigList)
        }
    }

    private fun logMessage(obj: Any, tag: String = "DataSource") {
        controller.logger.info(tag, obj.toString())
    }

    private fun resolveSignatureKey(): String {
        return ConstEnv.getSignatureKey(controller)
    }


    private fun queryConfigTrace(it: String): ConfigTrace {

        return stateListener.getOrCreateTrace(it)
    }

    private fun loadLocalConfigs(): List<ConfigData> {

        logMessage(
            "start checkout local configFiles and do merge when duplicated.",
            "DataSource"
        )
        // A failure while reading the cache is reported to the controller and yields an empty
        // list, so startup continues without cached configs.
        val config =
            try {
                dirConfig.loadConfigs()
            } catch (e: Exception) {
                logMessage("checkUpdateRequest failed, reason is $e", "Request")
                controller.onUnexpectedException(e.message ?: "", e)
                CopyOnWriteArrayList()
            }

        logMessage(
            "refresh local configs and newConfigList is $config", "DataSource")
        return config
    }

    /**
     * Missing item fields fall back to config_code "", type 0 and version -1. Region and custom
     * params come from the match conditions, and TASK-tagged messages go to the logger.
     */
    override fun createStat(configItem: UpdateConfigItem): TaskStat {
        return TaskStat.create(sampleRatio, productId, configItem.config_code ?: "",
            configItem.type ?: 0, configItem.version ?: -1,
            matchConditions.region,
            matchConditions.customParams,
            controller,
            stateListener
        ) { msg ->
            logMessage(msg, "TASK")

        }
    }

    /**
     * Every id the listener tracks is reported as failed with type 0 and code -4; null entries are
     * only logged.
     */
    fun reportUncheckedConfigs() {
        stateListener.configIds.forEach {
            if (it == null) {
                logMessage("Exception State checkingList[] configId:$it is null ")
            } else {
                stateListener.onConfigLoadFailed(
                    0, it, -4,
                    IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
                )

            }
        }
    }


    fun markConfigChecked(configId: String, configType: Int, version: Int) {
        controller.onConfigItemChecked(configType, configId, version)
    }

    /**
     * Only a change reaches dirConfig.updateDimen; repeating the current value does nothing.
     */
    fun setDimen(dimen: Int) {
        if (this.dimen != (dimen)) {
            this.dimen = (dimen)
            dirConfig.updateDimen(dimen)
        }
    }

    /**
     * Caller keys [a, b] plus tracked ids [b, c] are sent as [a, b, c] after distinct(). Returns
     * false when the list is empty, the network is down or no update logic exists.
     */
    private fun doCheckupdate(context: Context, keys: List<String>): Boolean {
        (keys + stateListener.configIds).let { ids ->
            val networkAvailable = context.isNetworkAvailable()
            logMessage("正在请求更新 方法：checkUpdate  网路状态 ： $networkAvailable   ")
            if (ids.isNotEmpty() && networkAvailable) {
                val updateLogic = configsUpdateLogic
                return updateLogic?.requestUpdateConfigs(context, ids.distinct()) ?: false
            }
        }
        return false
    }

    fun requestUpdate(context: Context, keyList: List<String>): Boolean {
        return doCheckupdate(context, keyList)
    }

    /**
     *  Only can cancel check update!
     */
    fun cancelUpdate() {
        // Only clears the update logic's cache; configs already loaded stay in place.
        configsUpdateLogic?.clearCache()
    }

    override fun onFailure(t: Throwable) {
        logMessage("on config Data loaded failure: $t")
    }

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        controller.onUnexpectedException(msg, throwable)
    }


    fun customParams(): Map<String, String> {
        return matchConditions.customParams
    }


    fun prepareConfigs(configList: List<String>) {

        stateListener.onConfigBuild(configList)
    }

    override fun recordCustomEvent(context: Context, category: String, eventId: String, params: Map<String,String>) {
        controller.recordCustomEvent(context, category, eventId,params)
    }

    /**
     * The finished config is removed from the update logic by id, type and version together.
     */
    override fun onResult(result: ConfigData) {
            configsUpdateLogic?.removeConfig(result.configId, result.configType, result.configVersion)
    }



    /**
     * 加载单个配置
     */
    fun checkSingleConfig(
        context: Context,
        configId: String, networkEnable: Boolean = true
    ) {

        // A network request goes out only when there is no local version (value <= 0) and
        // LogicDispatcher has no running task for this id. When the network is disabled, the same
        // -4 failure as in reportUncheckedConfigs is reported at once. The result of
        // requestUpdateConfigs is not used.
        val configLocalVersion = dirConfig.configVersion(configId)
        if (configLocalVersion <= 0 && LogicDispatcher.getInstance().isRunning(
                configId
            ).not()
        ) {
            if (!networkEnable) {
                stateListener.onConfigLoadFailed(
                    0, configId, -4,
                    IllegalStateException("request configs failed [timeInterval or network Useless] when checking update..")
                )
                return
            }
            configsUpdateLogic?.requestUpdateConfigs(
                context, listOf(configId)
            )
        }
    }


    companion object {
        fun create(
            controller: CloudConfigCtrl,
            productId: String, sampleRatio: Int = 0,
            dirConfig: DirConfig, matchConditions: MatchConditions
        ): DataSourceManager {
            return DataSourceManager(
                controller,
                productId,
                sampleRatio,
                dirConfig,
                matchConditions
            )
        }
    }
}
