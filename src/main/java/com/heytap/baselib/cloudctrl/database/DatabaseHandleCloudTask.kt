/*
 * Installs a downloaded gzip database for one config item. process unpacks the temporary file into
 * the app's database directory, removes that file, opens the database once read-only and returns
 * its name. enqueue runs this asynchronously and runSync runs it blocking, both through a
 * RealExecutor fed with the stored download. The dbInitialized flag, shared by unpacking and
 * preparing, decides whether an existing database file is overwritten.
 */
package com.heytap.baselib.cloudctrl.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import java.io.File
import java.io.IOException
import android.database.SQLException
import java.util.concurrent.atomic.AtomicBoolean
import okio.GzipSource
import okio.buffer
import okio.sink
import okio.source

/**
 *
 * @description 执行下载好的新数据库
 */
class DatabaseHandleCloudTask(
    private val context: Context,
    data: NetSourceDownRet,
    private val paramMd5: String = "heytap"
) : ICloudStepTask<NetSourceDownRet, String> {

    private val sourceData: NetSourceDownRet = data
    private val configItem: UpdateConfigItem by lazy { this.sourceData.getConfig() }
    /**
     * False means the next unpack overwrites any existing file; it is set true when unpacking
     * starts and reset to false after a successful open.
     */
    private val dbInitialized = AtomicBoolean(false)
    private val logic: RealExecutor<NetSourceDownRet, String> by lazy {
        object : RealExecutor<NetSourceDownRet, String>(this) {
            override fun getInput(): NetSourceDownRet {
                return this@DatabaseHandleCloudTask.sourceData
            }
        }
    }

    /**
     * Example: id 12, version 3 and paramMd5 "heytap" give "12@heytap_3"; a null id or version
     * becomes 0.
     */
    private fun databaseName() = configItem.databaseName(paramMd5)

    @Throws(IOException::class)
    override fun process(inData: NetSourceDownRet): Result<String> {
        return inData.let {
            // 解压，放到数据库所在目录
            decompressDatabase(inData)

            prepareDatabase(inData)

            Result<String>(getDatabaseName())
        }
    }

    /**
     * 执行数据库文件解压
     */
    @Throws(IOException::class)
    private fun decompressDatabase(data: NetSourceDownRet) {
        // Invalid downloads are skipped, yet prepareDatabase still runs on any existing file.
        if (data.isValid()) {
            val to = context.getDatabasePath(databaseName())

            // 需要覆盖的情况：1、无已存在的数据库文件；或 2、第一次调用该方法。
            if (!dbInitialized.compareAndSet(false, true)) {
                if (to.exists()) {
                    // 删除无用的临时文件
                    File(data.getDbFilePath()).apply {
                        if (exists()) delete()
                    }
                    return
                }
            }
            val sink = to.sink().buffer()
            sink.use {
                GzipSource(data.getDbFilePath()!!.let {
                    File(it)
                }.source()).use { gzip ->
                    sink.writeAll(gzip)
                    sink.flush()
                }
            }
            // 删除解压后的无用临时文件
            File(data.getDbFilePath()).delete()
        }
    }

    /**
     * 准备数据库：更改数据库文件可写权限，并打开一次数据库
     */
    private fun prepareDatabase(data: NetSourceDownRet) {
        val to = context.getDatabasePath(databaseName())
        if (to.exists()) {
            try {
                // 更改数据库文件可写权限
                to.setWritable(true)
                SQLiteDatabase.openDatabase(
                    to.absolutePath,
                    null,
                    SQLiteDatabase.OPEN_READONLY
                ).let { db ->
                    dbInitialized.set(false)
                    if (db.isOpen) {
                        db.close()
                    }
                }
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A null id yields the text "null".
     */
    override fun configId() = "${configItem.id}"

    fun enqueue(callback: Callback<String>) {
        logic.enqueue(callback)
    }

    /**
     * 该方法会阻塞调用方线程，请在异步线程中执行
     */
    @Throws(IOException::class)
    fun runSync(): String {
        val execute = logic.execute()
        return execute.data()
    }

    fun getDatabaseName() = databaseName()
}
