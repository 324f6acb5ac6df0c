/*
 * Downloads a config item's file from its URL into a per-process private temp directory, reads a
 * header and signature from it, and checks the remaining bytes with ECDSA against publicKey. When
 * the check passes, the payload is written to a second temp file and the download is deleted. The
 * result carries the validity flag, that path and the config item. process runs the download and
 * then the verification. enqueue and execute2 drive this task through a lazily built RealExecutor,
 * and init creates tempDir.
 */
package com.heytap.baselib.cloudctrl.database

import android.content.Context

import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import com.heytap.baselib.cloudctrl.util.ProcessProperties
import com.heytap.baselib.cloudctrl.util.safeDirName
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.baselib.net.IRequest
import com.heytap.baselib.utils.SecurityUtils

import java.io.File

import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source

class NetSourceDownCloudTask(
    private val context: Context,
    val client: ICloudHttpClient,
    private val configItem: UpdateConfigItem,
    private val publicKey: String = ""
) : ICloudStepTask<UpdateConfigItem, NetSourceDownRet> {

    /**
     * The config item's id, as a string, identifies this task.
     */
    override fun configId(): String {
        return configItem.id.toString()
    }

    override fun process(inData: UpdateConfigItem): Result<NetSourceDownRet> {
        // A failed download passes null, which verifyDbFile turns into (false, null).
        val ret = verifyDbFile(downloadFile()).let {
            val isValid = it.first
            // 在这里持久化后将持久化的路径再回传结果出去，方便后续使用
            val dbFilePath = it.second
            NetSourceDownRet(isValid, dbFilePath, configItem)
        }

        var result = Result<NetSourceDownRet>(ret)
        return result
    }

    fun enqueue(callback: Callback<NetSourceDownRet>) {
        // Hands the callback to the lazily built executor created with this task.
        this.logic.enqueue(callback)
    }

    fun execute2(): NetSourceDownRet {
        // Runs the executor synchronously and unwraps its Result's data.
        return this.logic.execute().data()
    }

    // 校验签名，通过后把数据写入临时db文件并返回其路径
    private fun verifyDbFile(tmpFilePath: String?): Pair<Boolean, String?> {
        var isValid = false
        tmpFilePath?.let {
            val inputFile = File(it)
            val inputSource: BufferedSource = inputFile.source().buffer()

            // The header is read in order: an int, a long, then another int.
            val segmentSize = inputSource.readInt()
            val version = inputSource.readLong()
            val length = inputSource.readInt()
            val signedSize = segmentSize - 12L
            // A negative size or one larger than the file marks a malformed header; for example,
            // segmentSize 8 gives -4 and is rejected.
            if (signedSize < 0 || signedSize > inputFile.length()) {
                inputSource.close()
                return Pair(isValid, null)
            }
            val signed = inputSource.readByteArray(signedSize)
            // Everything after the signature is the payload that is verified and persisted.
            val dataToVerify = inputSource.readByteArray()

            inputSource.close()

            // On a failed check the downloaded file stays in place and (false, null) is returned.
            if (SecurityUtils.ECDSA.verify(dataToVerify, signed, publicKey)) {
                // Current millis plus the header's version keep output names distinct across runs.
                val tmpDBFileName = tempDir.toString() + File.separator +
                        "temp_db_" + System.currentTimeMillis() + "_" +
                        version + ".gz"
                val outputFile = tmpDBFileName
                val outputSource = File(outputFile).sink().buffer()
                outputSource.write(dataToVerify)
                outputSource.flush()
                outputSource.close()

                // The download is removed only after the payload has been written out.
                inputFile.delete()

                return Pair(true, outputFile.toString())
            }
        }

        return Pair(isValid, null)
    }

    // 下载配置文件到临时目录，成功时返回文件路径
    private fun downloadFile(): String? {
        val url = configItem.url
        // A null URL yields null.
        url?.let {
            val request = IRequest.Builder().url(it).build()
            val resp = client.execute(request)
            // An unsuccessful response writes nothing and yields null.
            if (resp.isSuccess()) {
                val tmpFilePath = tempDir.toString() + File.separator +
                        "temp_file_" + System.currentTimeMillis() + "_" + configItem.id + ".gz"

                val sink = File(tmpFilePath).sink().buffer()
                sink.apply {
                    // A null body still leaves an empty file whose path is returned.
                    resp.body()?.let {
                        write(it)
                    }
                    flush()
                    close()
                }
                return tmpFilePath
            }
        }
        return null
    }

    private val logic by lazy {
        // Executor bound to this task; its input is always the constructor's configItem.
        object : RealExecutor<UpdateConfigItem, NetSourceDownRet>(this) {
            override fun inputData(): UpdateConfigItem {
                return this@NetSourceDownCloudTask.configItem
            }

        }
    }

    private val tempDir: File by lazy {
        val pn = ProcessProperties.processName(context)
        // A null process name falls back to an empty string before safeDirName.
        val sn = safeDirName(pn ?: "")
        context.getDir("${sn}_cloud_temp", Context.MODE_PRIVATE)
    }

    init {
        // Reading tempDir here forces its lazy resolution when the task is constructed.
        if (!tempDir.exists()) {
            tempDir.mkdir()
        }
    }
}
