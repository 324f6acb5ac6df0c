/*
 * Takes the downloaded config file from a `SourceDownRet`, gunzips it to a temporary file and
 * extracts plugins from it into a per-config plugin directory. It then checks the directory
 * against its TapManifest: every file other than the manifest must match an MD5 listed there. The
 * task returns the decoded manifest, or an empty `TapManifest()` whenever a check fails. The
 * `extracting` flag is set when extraction begins, and `unlockFile` clears it only after a
 * non-empty manifest is found. Until then, a later `process` on the same instance skips extraction
 * if the temporary file still exists.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.api.Callback
import com.oplus.nearx.cloudconfig.api.ICloudStepTask
import com.oplus.nearx.cloudconfig.api.IFilePath
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.PluginInfo
import com.oplus.nearx.cloudconfig.bean.TapManifest
import com.oplus.nearx.cloudconfig.bean.bufferSink
import com.oplus.nearx.cloudconfig.bean.gzipSource
import com.oplus.nearx.cloudconfig.bean.openSink
import com.oplus.nearx.cloudconfig.bean.openSource
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.nearx.cloudconfig.util.extractPlugin
import com.oplus.nearx.cloudconfig.util.md5
import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class PluginFileHandlerCloudTask(
        private val filePath: IFilePath,
        private val data: SourceDownRet,
        private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, TapManifest> {
    /**
     * May be null, so every path and id built from it has a fallback.
     */
    private val configItem: ConfigData? by lazy {
        data.configData
    }

    //判断正在解压的标志
    private val extracting = AtomicBoolean(false)


    /**
     * A null item yields the prefix "null", because here the fallback is applied only to the
     * version.
     */
    private fun getTempPath(): String {
        return filePath.getFilePath("${configItem?.configId}_plugin_temp", configItem?.version
                ?: -1, 2)
    }

    /**
     * 分析TapManifest文件,返回插件校验信息
     *
     * @param configFile 解压后的配置项文件夹
     * @return TapManifest
     */
    private fun convertTapManifest(configFile: File): TapManifest {
        // Holds the MD5s of all plugins listed in the manifest, used below to look up each
        // extracted file.
        val pluginsMd5 = CopyOnWriteArrayList<String>() //定义List存储解析后的插件md5值
        var tapManifest: TapManifest? = null
        // A missing directory, or a file in its place, gives an empty manifest.
        if (configFile.exists() && configFile.isDirectory) {//校验TapManifest文件
            // Only direct children are searched; if none is named TapManifest, the method returns
            // an empty manifest.
            val tapManifestFile = configFile.listFiles { name ->
                name.name == "TapManifest"
            }?.firstOrNull()
            tapManifestFile?.let {
                if (it.canRead()) {
                    val fileData = it.readBytes()
                    // An unreadable or empty manifest file falls back to a default-built
                    // `TapManifest`.
                    if (fileData.isNotEmpty()) {
                        tapManifest = TapManifest.ADAPTER.decode(fileData)
                    }
                }
                if (tapManifest == null) {
                    tapManifest = TapManifest()
                }
                tapManifest?.pluginList?.takeIf {
                    it.isNotEmpty()
                }?.forEach { pluginInfo: PluginInfo ->
                    if (pluginInfo.md5 == null || pluginInfo.md5.isNullOrEmpty()) {
                        stat?.onError(RuntimeException("TapManifest\u4e2d${pluginInfo.pluginName}\u63d2\u4ef6\u6587\u4ef6MD5\u503c\u4e3a\u7a7a...\u8bf7\u68c0\u67e5TapManifest\u6587\u4ef6!"))
                        return TapManifest()
                    }
                    pluginsMd5.add(pluginInfo.md5 ?: "")
                }
            } ?: return TapManifest()

            //校验path下的文件md5
            configFile.listFiles()?.filter {
                it.name != "TapManifest"
            }?.forEach { configItem ->
                val fileMd5 = configItem.md5()
                pluginsMd5.takeIf {
                    !it.contains(fileMd5)
                }?.let {
                    stat?.onStep(-6)
                    stat?.onError(RuntimeException("${configItem.name}\u6587\u4ef6MD5\u503c\u6821\u9a8c\u5931\u8d25\uff0c${configItem.name} MD5\uff1a$fileMd5 PluginInfo MD5\uff1a$it ...\u8bf7\u68c0\u67e5\u63d2\u4ef6\u6587\u4ef6\uff01"))
                    return TapManifest()
                }
            }
        } else {
            return TapManifest()
        }
        return tapManifest ?: TapManifest()
    }

    /**
     * 解压插件文件
     *
     * @param inData SourceDownRet
     * @return File
     */
    private fun unzipPluginFile(inData: SourceDownRet): File {
        val tempFile = File(getTempPath())
        val outPutFile = File(getPluginDir())
        // The output directory is created before the validity check, so it is returned even when
        // the input is invalid.
        if (!outPutFile.exists()) {
            outPutFile.mkdirs()
        }
        if (inData.isValid()) {
            stat?.onStep(2)
            // The first caller sets the flag. If the flag is already set and the temporary file
            // exists, the source is deleted and the temporary file is returned in place of the
            // plugin directory.
            val isSetUnZipFileTag = extracting.compareAndSet(false, true)
            if (!isSetUnZipFileTag && tempFile.exists()) {
                //删除配置项原文件
                File(inData.configFilePath ?: "").takeIf {
                    it.exists()
                }?.let {
                    it.delete()
                }
                return tempFile
            }
            try {
                // Gunzips the downloaded config file into the temporary file, then deletes the
                // source.
                tempFile.openSink().bufferSink().use { sink ->
                    File(inData.configFilePath
                            ?: "").openSource().gzipSource().use { source ->
                        sink.writeAll(source)
                        sink.flush()
                    }
                }

                File(inData.configFilePath ?: "").delete()

                val unZipResult = tempFile.extractPlugin(outPutFile, stat)
                // The temporary file is kept when extraction fails, so the early return above can
                // pick it up on a later call.
                if (unZipResult) {
                    tempFile.delete()
                }
            } catch (e: Exception) {
                // After an exception the flag stays set and the output directory is still
                // returned.
                stat?.onError(e)
            }
        }
        return outPutFile
    }


    private fun unlockFile(configFile: File) {
        // Makes the directory writable, clears the extraction flag, and reports step 4 with the
        // path when the directory is readable.
        if (configFile.exists()) {
            stat?.onStep(3)
            try {
                configFile.setWritable(true)
                extracting.set(false)
                if (configFile.canRead()) {
                    stat?.onStep(4, configFile.absolutePath)
                }
            } catch (e: SQLException) {
                stat?.onError(e)
            }
        }
    }

    private fun getPluginDir(): String {
        // Unlike the temporary path, a null item gives an empty id here; the third argument is 3
        // rather than 2.
        return filePath.getFilePath("${configItem?.configId ?: ""}", configItem?.version
                ?: -1, 3)
    }

    override fun configId(): String {
        return configItem?.configId ?: ""
    }

    /**
     * Built on first use by `enqueue` or `execute`, so both share one executor for this task.
     */
    private val logic by lazy {
        object : RealExecutor<SourceDownRet, TapManifest>(this) {}
    }

    fun enqueue(callback: Callback<TapManifest>) {
        return logic.enqueue(callback)
    }

    @Throws(IOException::class)
    fun execute(): TapManifest {
        return logic.execute()
    }


    @Throws(IOException::class)
    override fun process(): TapManifest {
        //解压插件
        val configFile = unzipPluginFile(data)
        val tapManifest = convertTapManifest(configFile)
        // An empty manifest means a check failed or nothing was listed, so the directory is not
        // unlocked and the flag stays set.
        if (tapManifest.pluginList.isNotEmpty()) {
            unlockFile(configFile)
        }
        return tapManifest
    }
}
