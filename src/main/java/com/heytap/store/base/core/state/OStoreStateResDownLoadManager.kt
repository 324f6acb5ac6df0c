package com.heytap.store.base.core.state

import com.heytap.store.platform.tools.LogUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads the icons of the configured state scenes (OStoreStateResManager.initSceneRes) into
 * the scene resource folder, one at a time, off the main thread. A file is written under a
 * temporary name and renamed when complete, so a broken download never looks like a resource;
 * a failed download is only logged and is tried again on the next start.
 */
object OStoreStateResDownLoadManager {

    private const val TAG = "OStoreStateResDownLoadManager"
    private val executor = Executors.newSingleThreadExecutor()
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun downLoadRes(url: String, filePath: String, fileName: String) {
        executor.execute {
            val target = File(filePath, fileName)
            if (target.exists()) return@execute
            val temp = File(filePath, "$fileName.tmp")
            try {
                target.parentFile?.mkdirs()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        LogUtils.d(TAG, "download failed: ${response.code} $url")
                        return@execute
                    }
                    temp.outputStream().use { out -> body.byteStream().copyTo(out) }
                }
                if (!temp.renameTo(target)) temp.delete()
            } catch (e: Exception) {
                temp.delete()
                LogUtils.d(TAG, "download failed: $url $e")
            }
        }
    }
}
