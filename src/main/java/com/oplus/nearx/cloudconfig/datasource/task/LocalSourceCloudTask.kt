/*
 * Reads a local config package from a stream, checks it against what DirConfig already holds and
 * against its signature, and stores its payload in a temporary file. process calls parseTrace
 * once. A null trace becomes an invalid SourceDownRet with an empty path. A trace becomes a valid
 * result that points at the temp file and carries the id, type and version read from the header.
 * traceId is filled during parsing, so configId is empty before process runs.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.oplus.baselib.utils.SecurityUtils
import com.oplus.nearx.cloudconfig.api.Callback
import com.oplus.nearx.cloudconfig.api.ICloudStepTask
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.buffer
import com.oplus.nearx.cloudconfig.bean.bufferSource
import com.oplus.nearx.cloudconfig.bean.fileSink
import com.oplus.nearx.cloudconfig.bean.inputStreamSource
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * @description 本地配置源解析
 * */
class LocalSourceCloudTask(
    private val dirConfig: DirConfig,
    private val inputStream: InputStream,
    private val publicKey: String = "",
    private val newTrace: (traceId: String) -> ConfigTrace
) : ICloudStepTask<InputStream, SourceDownRet> {

    private var traceId = ""

    /**
     * Returns null when the version is already valid, when a local copy of equal or newer version
     * exists, when the signature fails, or when any read or write throws. The stream is closed in
     * every case.
     */
    private fun parseTrace(inputStream: InputStream): ConfigTrace? {
        try {
            val source = bufferSource(inputStreamSource(inputStream))
            source.readShort()
            source.readShort()
            val traceLength = source.readInt()
            val idLength = source.readShort()
            val idByte = source.readByteArray(idLength.toLong())
            val version = source.readInt()
            val stampLength = source.readByte()
            // The stamp length is traceLength minus the bytes read after it: the idLength short
            // (2), the id, the version int (4) and the stampLength byte (1). For example,
            // traceLength 50 with idLength 10 leaves 50-2-10-4-1 = 33 bytes.
            val stampByte = source.readByteArray((traceLength - 2 - idLength - 4 - 1).toLong())
            // The rest of the stream is the payload, which is verified and then stored.
            val content = source.readByteArray()
            source.close()
            traceId = String(idByte)
            if (dirConfig.isValid(traceId, version)) {
                return null
            }
            val configVersion = dirConfig.latestVersion(traceId)
            val filePath = dirConfig.getFilePath(traceId, configVersion, stampLength.toInt())
            // In this case newTrace is still called and filled with the local version and path,
            // but null is returned, so process reports nothing new.
            if (configVersion >= version && File(filePath).exists()) {
                //本地已存在同版本或更新的配置文件
                newTrace(traceId).also {
                    // The byte read into stampLength is used as the config type both here and in
                    // the path lookup.
                    it.configType = stampLength.toInt()
                    it.configVersion = configVersion
                    it.configPath = filePath
                }
                return null
            }
            if (!SecurityUtils.ECDSA.verify(content, stampByte, publicKey)) {
                return null
            }

            // The payload is written under the new version with a temp suffix. The version
            // listener is told only after this write succeeds.
            val configTempFilePath = dirConfig.getFilePath(traceId, version, suffix = "temp_config")
            val sink = buffer(fileSink(File(configTempFilePath)))
            sink.write(content)
            sink.flush()
            sink.close()

            return newTrace(traceId).also { trace ->
                trace.configType = stampLength.toInt()
                trace.configVersion = version
                trace.configPath = configTempFilePath
                trace.versionListener.onVersionChanged(trace.configId, version)
            }
        } catch (e: Exception) {
            return null
        } finally {
            inputStream.close()
        }
    }

    private val logic by lazy {
        object : RealExecutor<InputStream, SourceDownRet>(this) {}
    }

    fun enqueue(callback: Callback<SourceDownRet>) {
        logic.enqueue(callback)
    }

    @Throws(IOException::class)
    fun executeSync(): SourceDownRet {
        return logic.execute()
    }

    override fun configId(): String {
        return traceId
    }

    @Throws(IOException::class)
    override fun process(): SourceDownRet {
        val trace = parseTrace(inputStream)
        return if (trace == null) {
            SourceDownRet(false, "", null)
        } else {
            SourceDownRet(
                true, trace.configPath,
                ConfigData(trace.configId, trace.configType, trace.configVersion)
            )
        }
    }

}
