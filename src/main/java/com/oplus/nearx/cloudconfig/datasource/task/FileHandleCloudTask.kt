/*
 * Unpacks a downloaded gzip config into a plain file and returns its absolute path. process runs
 * decompress2 and then checkFile, which only reports progress to the stat. The returned path does
 * not depend on whether either step worked. The running flag is set by decompress2 and cleared by
 * checkFile, as in the database task.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.nearx.cloudconfig.api.Callback
import com.oplus.nearx.cloudconfig.api.ICloudStepTask
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.buffer
import com.oplus.nearx.cloudconfig.bean.fileSink
import com.oplus.nearx.cloudconfig.bean.fileSource
import com.oplus.nearx.cloudconfig.bean.gzipSource
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.stat.TaskStat
import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @description 解压压缩文件
 * */
class FileHandleCloudTask(
    private val dirConfig: DirConfig,
    private val sourceData: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, String> {

    private var running = AtomicBoolean(false)

    private val configItem: ConfigData? by lazy {
        sourceData.data
    }

    /**
     * The type is fixed at 2 here, while the database task takes it from the config data. Missing
     * data gives id "" and version -1.
     */
    private fun getFilePath(): String {
        val configId: String = configItem?.configId ?: ""
        val configVersion: Int = configItem?.configVersion ?: -1
        return dirConfig.getFilePath(configId, configVersion, 2)
    }

    /**
     * Returns the target File in every case. When decompression throws, the partial output is
     * deleted, so callers must check that the file exists themselves.
     */
    private fun decompress2(inData: SourceDownRet): File {
        val decompressFile = File(getFilePath())
        if (inData.isValid) {
            stat?.startStep(2)

            // Decompresses when this is the first run on the instance or the target is absent.
            // Otherwise the download is dropped and the existing file is kept.
            if (running.compareAndSet(false, true) || !File(getFilePath()).exists()) {
                try {
                    buffer(fileSink(decompressFile)).use { sink ->
                        gzipSource(fileSource(File(inData.configFilePath ?: ""))).use { source ->
                            sink.writeAll(source)
                            sink.flush()
                        }
                    }
                    //删除临时压缩文件
                    File(inData.configFilePath!!).delete()

                } catch (e: Exception) {
                    stat?.recordError(e)
                    decompressFile.delete()
                }
            } else {
                //本地文件存在，删除临时下载文件
                val tempFile = File(inData.configFilePath ?: "")
                if (tempFile.exists()) {
                    tempFile.delete()
                }
            }
        }
        return decompressFile
    }


    /**
     * Records step 3 and finishes step 4 with the path only when the file is readable. Nothing is
     * returned, so failures show only in the stat.
     */
    private fun checkFile(configFile: File) {
        try {
            if (configFile.exists()) {
                stat?.startStep(3)
                configFile.setWritable(true)
                running.set(false)
                if (configFile.canRead()) {
                    stat?.finishStep(4, getFilePath())
                }
            }
        } catch (e: SQLException) {
            stat?.recordError(e)
        }
    }

    override fun configId(): String {
        return configItem?.configId ?: ""
    }

    private val logic by lazy {
        object : RealExecutor<SourceDownRet, String>(this) {}
    }

    fun enqueue(callback: Callback<String>) {
        logic.enqueue(callback)
    }

    @Throws(IOException::class)
    fun executeSync(): String {
        return logic.execute()
    }

    override fun process(): String {
        val file = decompress2(sourceData)
        checkFile(file)
        return file.absolutePath
    }

}
