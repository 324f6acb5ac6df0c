/*
 * Downloads one config item's file over HTTP into a temporary file, then checks and unpacks it in
 * a second step. The second step strips a binary header, checks an ECDSA signature over the body
 * and writes the body to its own temporary file. `process` runs the two steps in order: a failed
 * download passes a null path on, so the check returns false without touching any file. `enqueue`
 * and `execute` hand this task to one lazily built `RealExecutor`. Step codes and exceptions are
 * reported to the optional `stat`, and no exception leaves the task.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.baselib.utils.SecurityUtils
import com.oplus.nearx.cloudconfig.api.Callback
import com.oplus.nearx.cloudconfig.api.ICloudStepTask
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.bean.buffer
import com.oplus.nearx.cloudconfig.bean.bufferSink
import com.oplus.nearx.cloudconfig.bean.openSink
import com.oplus.nearx.cloudconfig.bean.openSource
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.nearx.cloudconfig.util.LogUtils
import com.oplus.nearx.net.ICloudHttpClient
import com.oplus.nearx.net.IRequest
import com.oplus.nearx.net.IResponse
import java.io.File
import java.io.IOException

class NetSourceDownCloudTask(
        private val dirConfig: DirConfig,
        private val client: ICloudHttpClient,
        private val stat: TaskStat? = null,
        private val configItem: UpdateConfigItem,
        private val publicKey: String = "",
        private val retryTimeOut: Int = 30 * 1000
) :
        ICloudStepTask<UpdateConfigItem, SourceDownRet> {
    private val tag = "NetSourceDownCloudTask"

    /**
     * Returns (true, path of the body file) only when parsing, the signature check and the write
     * all succeed. A null path gives (false, null), and so does any exception, which is first
     * passed to `stat`.
     */
    private fun verifyAndSaveHeader(filePath: String?): Pair<Boolean, String?> {
        filePath?.apply {
            try {
                stat?.onStep(FLAG_1)
                // 解析文件头，取出签名与正文
                val source = File(this).openSource().buffer()
                // Header layout: two skipped shorts, then the int length, the short key length,
                // the key bytes, the int version, one skipped byte, the signature, and finally the
                // body up to end of file.
                source.readShort()
                source.readShort()
                val headerLen: Int = source.readInt()
                val encryptionLen: Short = source.readShort()
                source.readByteArray(encryptionLen.toLong())
                val version: Int = source.readInt()
                source.readByte()

                // The signature length is what is left of `headerLen` after the fields read since
                // it: 2 for the short, the key bytes, 4 for the version and 1 for the byte. For
                // example, headerLen 100 and encryptionLen 8 give 100-2-8-4-1 = 85 signature
                // bytes.
                val header: ByteArray = source.readByteArray((headerLen - 2 - encryptionLen - 4 - 1).toLong())
                val body: ByteArray = source.readByteArray()
                source.close()

                //签名校验,使用ECDSA
                if (!SecurityUtils.ECDSA.verify(body, header, publicKey)) {
                    // On a failed check nothing is written and the downloaded file is left in
                    // place.
                    stat?.onStep(-101)
                    stat?.onError(IllegalArgumentException("\u914d\u7f6e\u9879\u6587\u4ef6\u5934\u90e8\u7b7e\u540d\u6821\u9a8c\u5931\u8d25....\u8bf7\u68c0\u67e5\u4e0b\u8f7d\u914d\u7f6e\u9879\u6587\u4ef6\u662f\u5426\u6b63\u5e38"))
                    return Pair(false, null)
                }
                // The output path uses the version read from the file header, not
                // `configItem.version`.
                val filePathStr = StringBuilder(
                        dirConfig.getFilePath(configId(), version, fileName = "temp_config")
                )
                val bufferSink = File(filePathStr.toString()).openSink().bufferSink()
                bufferSink.write(body)
                bufferSink.flush()
                bufferSink.close()

                // 删除临时文件
                File(this).delete()
                return Pair(true, filePathStr.toString())
            } catch (e: Exception) {
                stat?.onError(e)
            }
        }
        return Pair(false, null)
    }

    /**
     * 下载文件
     */
    private fun download(): String? {
        // Returns the saved file path, or null when the URL is null, the response is not a
        // success, or an exception is thrown.
        try {
            configItem.url?.let { url ->
                LogUtils.logMessage(tag,"\u5f00\u59cb\u4e0b\u8f7d : ${configItem.url}")
                stat?.onStep(0)

                // The second timeout is capped at 30000 ms: a retryTimeOut of 60000 becomes 30000,
                // while 5000 stays 5000.
                val request = IRequest.Builder().url(url)
                        .timeout(10000, if (retryTimeOut > 30 * 1000) 30 * 1000 else retryTimeOut, -1)
                        .build()

                LogUtils.logMessage(tag,"\u6784\u5efaRequset \u8bf7\u6c42\u4f53:" +
                        " url: ${request.url()}" +
                        " header:${request.header()}" +
                        " configs:${request.configs()}\uff0c\u51c6\u5907\u53d1\u9001\u8bf7\u6c42 ")

                val response: IResponse = client.sendRequest(request)

                LogUtils.logMessage(tag,"\u8bf7\u6c42\u5b8c\u6210\uff0c\u8fd4\u56de\u503c : \u8bf7\u6c42\u72b6\u6001\u7801 : ${response.code()}" +
                        " \u9519\u8bef\u4fe1\u606f : ${response.message()}" +
                        " \u4e0b\u8f7d\u6570\u636e: ${response.body()?.size ?: 0}")

                if (response.isSuccess()) {
                    // A null config code or version falls back to "" or -1 in the path.
                    val filePathStr = dirConfig.getFilePath(
                            configItem.config_code ?: "",
                            configItem.version ?: -1, fileName = "temp_file"
                    )


                    val bufferSink = File(filePathStr).openSink().bufferSink()
                    // A success response with a null body still produces an empty file, and its
                    // path is returned.
                    response.body()?.let { bufferSink.write(it) }
                    bufferSink.flush()
                    bufferSink.close()

                    LogUtils.logMessage(tag,"\u4e0b\u8f7d\u6210\u529f\uff01\uff01")
                    return filePathStr
                } else {
                    LogUtils.logMessage(tag,"\u4e0b\u8f7d\u5931\u8d25\uff01\uff01")
                }
            }


        } catch (e: Exception) {
            stat?.onError(e)
        }
        return null
    }


    /**
     * Built on first use by `enqueue` or `execute`, so both share one executor for this task.
     */
    private val logic by lazy {
        return@lazy object : RealExecutor<UpdateConfigItem, SourceDownRet>(this) {}
    }

    fun enqueue(callback: Callback<SourceDownRet>) {
        return logic.enqueue(callback)
    }

    @Throws(IOException::class)
    fun execute(): SourceDownRet {
        return logic.execute()
    }

    override fun process(): SourceDownRet {
        val filePath = download()

        val verifyRet = verifyAndSaveHeader(filePath)

        // Missing item fields default to "" for the id, 0 for the type and -1 for the version.
        return SourceDownRet(
                verifyRet.first,
                verifyRet.second,
                ConfigData(
                        configId = configItem.config_code ?: "",
                        type = configItem.type ?: 0,
                        version = configItem.version ?: -1
                )
        )
    }

    override fun configId(): String {
        // `toString()` turns a null code into "null", while `download` uses "" in that case.
        return configItem.config_code.toString()
    }

    companion object {
        /**
         * `FLAG_1` is the step reported when header verification starts.
         */
        const val FLAG_1 = 1
        const val FLAG_2 = 2
        const val FLAG_4 = 4
    }
}
