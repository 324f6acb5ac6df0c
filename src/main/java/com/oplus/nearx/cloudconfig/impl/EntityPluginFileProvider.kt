/*
 * Builds a TapManifest list for a plugin config from the directory at the trace's path. A trace
 * step handled by addManifests short-circuits with a placeholder manifest. Otherwise the file
 * named TapManifest in the directory supplies the manifest, and each other file there is matched
 * to plugins by name. onConfigChanged and setFileListener push the directory to a listener.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.EntityQueryParams
import com.oplus.nearx.cloudconfig.bean.PluginInfo
import com.oplus.nearx.cloudconfig.bean.TapManifest
import com.oplus.nearx.cloudconfig.bean.isFinished
import com.oplus.nearx.cloudconfig.bean.isReady
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Description: 获取tap的plugin文件
 */
class EntityPluginFileProvider(private val configTrace: ConfigTrace) : EntityProvider<TapManifest> {
    private val configId: String = configTrace.configId
    private var file: File = File(configTrace.configPath)

    private var fileListener: ((String, File) -> Unit)? = null


    private fun notifyListener() {
        fileListener?.invoke(configId, file)
    }


    override fun queryEntities(params: EntityQueryParams): List<TapManifest> {
        val returnList = CopyOnWriteArrayList<TapManifest>()
        val tapFileMap = ConcurrentHashMap<String, String>()
        val pluginFinanList = CopyOnWriteArrayList<PluginInfo>()
        // Any step handled by addManifests returns its placeholder without reading the directory.
        addManifests(returnList)
        if (returnList.isNotEmpty()) {
            return returnList
        }

        if (file.exists() && file.isDirectory) {
            file.listFiles()?.forEach {
                // Only a non-empty manifest file is used; every other entry is recorded as name to
                // absolute path.
                if (it.name == "TapManifest") {
                    val bytes = it.readBytes()
                    if (it.canRead() && bytes.isNotEmpty()) {
                        returnList.add(
                                TapManifest.ADAPTER.i(bytes))
                    }
                } else {
                    tapFileMap[it.name] = it.absolutePath
                }
            }

            // A directory without a usable manifest yields a single default TapManifest.
            if (returnList.isEmpty()) {
                return listOf(TapManifest())
            }
            returnList[0].pluginList.forEach { info ->
                //存放过滤tap文件的临时map
                val tempTapFileMap = LinkedHashMap<String, String>()
                // Picks files whose names contain the plugin name, e.g. plugin "cam" matches
                // "cam_1.tap". A null name matches every file. The first match in map iteration
                // order becomes the plugin's path, or null if none.
                tapFileMap.filterTo(tempTapFileMap) {
                    it.key.contains(info.pluginName ?: "")
                }
                //存放过滤后tap文件路径的数组
                val values = tempTapFileMap.values
                pluginFinanList.add(
                        info.copy(
                                info.pluginName,
                                info.md5,
                                info.size,
                                values.firstOrNull()
                        ))
            }

            // Only the first manifest is rewritten: its plugin list is replaced with the resolved
            // one, and its last two fields are set to true and 0.
            returnList[0] = returnList[0].copy(
                    returnList[0].artifactId,
                    returnList[0].artifactVersion,
                    pluginFinanList,
                    returnList[0].extInfo,
                    true,
                    0
            )
            return returnList
        }
        // A missing path, or one that is a plain file, also gives a default manifest.
        return listOf(TapManifest())
    }

    private fun addManifests(returnData: MutableList<TapManifest>) {

        // Maps steps to placeholders: -1 and -8 keep the trace version with last field 1, -3 gives
        // version -2 with 1, and -2 gives version -3 with 2; other steps add nothing.
        when (configTrace.step) {
            -1 -> {
                returnData.add(TapManifest(
                        configId,
                        configTrace.configVersion,
                        emptyList(),
                        null,
                        false,
                        1
                ))
            }
            -3 -> {
                returnData.add(TapManifest(
                        configId,
                        -2,
                        emptyList(),
                        null,
                        false,
                        1
                ))
            }
            -2 -> {
                returnData.add(TapManifest(
                        configId,
                        -3,
                        emptyList(),
                        null,
                        false,
                        2
                ))
            }
            -8 -> {
                returnData.add(TapManifest(
                        configId,
                        configTrace.configVersion,
                        emptyList(),
                        null,
                        false,
                        1
                ))
            }
        }

    }

    override fun onConfigChanged(configId: String, version: Int, configPath: String) {
        val newFile = File(configTrace.configPath)
        // Unlike EntityFileProvider, a missing directory is never reported.
        if (configTrace.configId == configId && newFile.exists()) {
            file = newFile
            notifyListener()
        }
    }

    fun setFileListener(fileListener: (String, File) -> Unit) {
        // The same listener is not notified again; a new one is told at once if the trace is ready
        // or finished.
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            if (configTrace.state.isReady() || configTrace.state.isFinished()) {
                notifyListener()
            }
        }
    }

    override fun hasInit(): Boolean {
        // True once the directory path exists.
        return file.exists()
    }


}
