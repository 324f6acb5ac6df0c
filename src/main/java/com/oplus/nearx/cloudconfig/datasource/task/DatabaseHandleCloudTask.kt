/*
 * Turns a downloaded gzip config into a SQLite database file and checks that the file opens.
 * process decompresses the temporary download named by sourceData into the path DirConfig gives
 * for the config's id, version and type. It then opens the result read-only and returns a pair:
 * whether both steps succeeded, and that target path. The running flag links the two steps:
 * decompress sets it and checkDatabase clears it. enqueue and executeSync both hand the work to an
 * executor built around this task.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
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
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @description 解压压缩文件并校验文件
 * */
class DatabaseHandleCloudTask(
    private val dirConfig: DirConfig, private val sourceData: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, Pair<Boolean, String>> {

    /**
     * Starts false, so the first decompress on an instance rewrites the target even if it already
     * exists. While it stays true, later calls rewrite the target only if it is missing.
     */
    private var running = AtomicBoolean(false)

    private val configItem: ConfigData? by lazy {
        sourceData.data
    }

    /**
     * With no config data this falls back to id "", version -1 and type 0.
     */
    private fun getFilePath(): String {
        val configId: String = configItem?.configId ?: ""
        val configVersion: Int = configItem?.configVersion ?: -1
        return dirConfig.getFilePath(configId, configVersion, configItem?.configType ?: 0)
    }

    /**
     * Returns null when the download is not valid or the gzip copy throws, and process then
     * reports false.
     */
    private fun decompress(inData: SourceDownRet): File? {
        if (inData.isValid) {
            stat?.startStep(2)

            if (running.compareAndSet(false, true) || !File(getFilePath()).exists()) {
                val decompressFile = File(getFilePath())
                // Missing parent directories are created first, because the sink writes straight
                // into the target path.
                if (decompressFile.parentFile?.exists() == false) {
                    decompressFile.parentFile?.mkdirs()
                }
                try {
                    buffer(fileSink(decompressFile)).use { sink ->
                        gzipSource(fileSource(File(inData.configFilePath ?: ""))).use { source ->
                            sink.writeAll(source)
                            sink.flush()
                        }
                    }
                    //删除临时压缩文件
                    File(inData.configFilePath!!).delete()
                    return decompressFile
                } catch (e: Exception) {
                    stat?.recordError(e)
                }
            } else {
                //本地文件存在，删除临时下载文件
                val tempFile = File(inData.configFilePath ?: "")
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                // Keeps the existing local file and discards the fresh download.
                return File(getFilePath())
            }
        }
        return null
    }

    /**
     * Opening the file read-only is the validity test. A file SQLite cannot open throws
     * SQLException, which is recorded, and the result is false; a missing file also gives false.
     */
    private fun checkDatabase(databaseFile: File): Boolean {
        try {
            if (databaseFile.exists()) {
                stat?.startStep(3)
                databaseFile.setWritable(true)
                val database = SQLiteDatabase.openDatabase(
                    databaseFile.absolutePath,
                    null,
                    SQLiteDatabase.OPEN_READONLY
                )
                // Reached only if the open did not throw; clearing the flag makes the next
                // decompress on this instance rewrite the target again.
                running.set(false)
                if (database.isOpen) {
                    database.close()
                    stat?.finishStep(4, getFilePath())
                    return true
                }
            }
        } catch (e: SQLException) {
            stat?.recordError(e)
        }
        return false
    }

    override fun configId(): String {
        return configItem?.configId ?: ""
    }

    private val logic by lazy {
        object : RealExecutor<SourceDownRet, Pair<Boolean, String>>(this) {}
    }

    fun enqueue(callback: Callback<Pair<Boolean, String>>) {
        logic.enqueue(callback)
    }

    @Throws(IOException::class)
    fun executeSync(): Pair<Boolean, String> {
        return logic.execute()
    }

    override fun process(): Pair<Boolean, String> {
        val file = decompress(sourceData)
        // The path is returned even when the check fails, for example (false, path) after a
        // corrupt download.
        return Pair(file?.let { checkDatabase(it) } ?: false, getFilePath())
    }

}
