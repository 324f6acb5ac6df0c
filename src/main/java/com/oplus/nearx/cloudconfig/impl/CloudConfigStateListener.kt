/*
 * Keeps one ConfigTrace per config id and updates it as config lifecycle callbacks arrive, then
 * passes each callback on to every registered listener. Ids reported as built are kept in their
 * own list, so a trace created later, from cache, hardcode or version checking, picks up the build
 * flag whichever callback came first. Load failures and updated results are also reported to
 * DataSourceManager, and new versions are marked as checked there. getOrCreateTrace and
 * getConfigIds expose the traces to other code.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.api.IConfigStateListener
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.datasource.DataSourceManager
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class CloudConfigStateListener(
    private val dataSourceManager: DataSourceManager,
    private val dirConfig: DirConfig,
    private val logger: Logger
) : IConfigStateListener {
    /**
     * Ids reported through onConfigBuild, checked whenever a trace is created or refreshed so
     * isBuild stays consistent.
     */
    private val builtConfigIds = CopyOnWriteArrayList<String>()
    /**
     * At most one trace per config id, created by whichever callback first sees that id.
     */
    private val configTraces = ConcurrentHashMap<String, ConfigTrace>()
    /**
     * Listeners that receive each callback after this class has updated its own trace.
     */
    private val stateListeners = CopyOnWriteArrayList<IConfigStateListener>()

    private fun logDebug(msg: String) {
        logger.debug("ConfigState", msg)
    }

    private fun logInfo(msg: String) {
        logger.info("ConfigState", msg)
    }

    override fun onCacheConfigLoaded(configList: List<ConfigData>) {
        logDebug("onConfig cached .. $configList")
        for (it in configList) {
            // The version is written to DirConfig for every cached entry, whether or not a trace
            // exists yet.
            dirConfig.updateConfigVersion(it.configId, it.version)

            if (configTraces[it.configId] == null) {
                configTraces[it.configId] =
                    ConfigTrace(dirConfig, it.configId, it.configType, it.version, false, builtConfigIds.contains(it.configId))

                logDebug("new Trace[" + it.configId + "] is create when onCacheConfigLoaded....")
            } else {
                // An existing trace keeps its isHardcode flag; only type, version and build flag
                // are refreshed.
                configTraces[it.configId]?.apply {
                    configType = it.configType
                    version = it.version
                    isBuild = builtConfigIds.contains(it.configId)
                }
            }

            configTraces[it.configId]?.run {
                // Runs for new and existing traces alike, so every cached config gets a file path
                // from its id, version and type, then state 1.
                path = filePath.configFilePath(it.configId, it.version, it.configType)
                updateState(1)
            }
        }

        // Listeners are called on a copy, so one added during dispatch does not get this callback.
        stateListeners.toList()
            .forEach {
                it.onCacheConfigLoaded(configList)
            }
    }

    override fun onConfigBuild(configIdList: List<String>) {
        logDebug("onConfigBuild and preload.. $configIdList")
        // Only ids not yet recorded are flagged and appended, so repeats add no duplicates: with
        // built [a] and input [a, b], only b is flagged and added, giving [a, b]. Listeners still
        // get the full input list, even when it is empty.
        configIdList.takeIf { it.isNotEmpty() }?.let { list ->
            list.filterNot { needRecord ->
                builtConfigIds.contains(needRecord)
            }.apply {
                forEach {
                    // An id with no trace yet gets the flag later, when its trace is created from
                    // builtConfigIds.
                    configTraces[it]?.isBuild = true
                }
                builtConfigIds.addAll(this)
            }
        }

        stateListeners.toList().forEach {
            it.onConfigBuild(configIdList)
        }
    }

    override fun onConfigLoadFailed(configType: Int, configId: String, currentStep: Int, e: Throwable?) {
        logInfo("onConfig loading failed.. [$configId, $configType] -> $currentStep(message:$e)")
        // No trace is created on failure; listeners and the data source are notified either way.
        configTraces[configId]?.run {
            this.currentStep = currentStep
            updateState(200)
        }

        stateListeners.toList().forEach {
            it.onConfigLoadFailed(configType, configId, currentStep, e)
        }

        // A null throwable becomes an IllegalStateException naming the step, so onFailure always
        // gets an exception.
        dataSourceManager.onFailure(e ?: IllegalStateException("download failed, current step is $currentStep"))
    }

    override fun onConfigLoading(configType: Int, configId: String, step: Int) {
        if (configTraces[configId] == null) {
            configTraces[configId] = ConfigTrace(dirConfig, configId)

            logDebug("new Trace[$configId] is create when onConfigLoading....")
        }
        configTraces[configId]?.run {
            currentStep = step
            updateState(40)
        }

        stateListeners.toList().forEach {
            it.onConfigLoading(configType, configId, step)
        }
    }

    override fun onConfigNewVersion(configType: Int, configId: String, version: Int) {
        if (configTraces[configId] == null) {
            configTraces[configId] = ConfigTrace(dirConfig, configId)

            logDebug("new Trace[$configId] is create when onConfigNewVersion....")
        }
        configTraces[configId]?.run {
            this.configType = configType
            updateState(20)
        }

        stateListeners.toList().forEach {
            it.onConfigNewVersion(configType, configId, version)
        }

        // The data source is marked only after the listeners have run.
        dataSourceManager.markConfigChecked(configId, configType, version)
    }

    override fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String) {
        logDebug("onConfigUpdated .. [$configId, $configType, $version] -> $path")
        // With an empty path, DirConfig's version stays as it was, yet the trace still takes the
        // new path and version.
        if (path.isNotEmpty()) {
            dirConfig.updateConfigVersion(configId, version)
        }

        if (configTraces[configId] == null) {
            configTraces[configId] = ConfigTrace(dirConfig, configId)

            logDebug("new Trace[$configId] is create when onConfigUpdated....")
        }
        configTraces[configId]?.run {
            this.configType = configType
            this.path = path
            this.version = version

            // A version of 0 or below gives state -8 instead of 101.
            updateState(if (version > 0) 101 else -8)
        }

        stateListeners.toList().forEach {
            it.onConfigUpdated(configType, configId, version, path)
        }

        // The result is reported even when the path is empty.
        dataSourceManager.onResult(ConfigData(configId, configType, version))
    }

    override fun onConfigVersionChecking(configId: String) {
        if (configTraces[configId] == null) {
            // A trace created here sets only the build flag besides the id.
            configTraces[configId] = ConfigTrace(dirConfig, configId, isBuild = builtConfigIds.contains(configId))

            logDebug("new Trace[$configId] is create when onConfigVersionChecking....")
        }
        configTraces[configId]?.run {
            updateState(10)
        }

        stateListeners.toList().forEach {
            it.onConfigVersionChecking(configId)
        }
    }

    override fun onHardCodeLoaded(configList: List<ConfigData>) {
        logDebug("on hardcoded Configs copied and preload.. $configList")
        for (it in configList) {
            if (configTraces[it.configId] == null) {
                configTraces[it.configId] =
                    ConfigTrace(dirConfig, it.configId, it.configType, it.version, true, builtConfigIds.contains(it.configId))

                logDebug("new Trace[" + it.configId + "] is create when onHardCodeLoaded....")
                // A new trace already holds these values, so the update below is skipped.
                continue
            }
            configTraces[it.configId]?.apply {
                configType = it.configType
                version = it.version
                isHardcode = true
                isBuild = builtConfigIds.contains(it.configId)
            }
        }

        stateListeners.toList().forEach {
            it.onHardCodeLoaded(configList)
        }
    }

    override fun addStateListener(stateListener: IConfigStateListener) {
        // Adding a listener that is already present has no effect.
        if (!stateListeners.contains(stateListener)) (stateListeners.add(stateListener))
    }

    fun getOrCreateTrace(configId: String): ConfigTrace {
        // Returns the existing trace, or stores a new one holding only DirConfig and the id.
        return configTraces.getOrPut(
            configId,
            {
                ConfigTrace(dirConfig, configId).also {
                    logDebug("new Trace[$configId] is created.")
                }
            }
        )
    }

    /**
     * Built config ids followed by the traced ids that were not built.
     */
    fun getConfigIds(): List<String> {
        // Built ids come first, then traced ids that were never built: built [a, b] and traces {b,
        // c} give [a, b, c]. With no traces, the built list itself is returned, not a copy.
        return if (configTraces.isNotEmpty()) {
            builtConfigIds + configTraces.keys.filter {
                !builtConfigIds.contains(it)
            }
        } else {
            builtConfigIds
        }
    }

}
