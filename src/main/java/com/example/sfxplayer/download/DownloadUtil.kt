/*
 * Fetches a URL with one shared OkHttpClient and writes the response body to savePath/saveName,
 * reporting the outcome to an optional IDownloadListener. Both entry points enqueue the call, so
 * they return at once and their listener callbacks run on an OkHttp background thread.
 * downloadFile copies the stream in 4096-byte chunks and reports percent progress.
 * downloadFileWithOkio drains the body through an Okio sink in one call, with no progress reports.
 * Non-success HTTP statuses are reported as failures with an IOException carrying the code.
 */
package com.example.sfxplayer.download

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotlin.jvm.JvmStatic

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import okio.BufferedSink
import okio.buffer
import okio.sink

object DownloadUtil {

    /**
     * buffer 的缓存大小
     */
    const val BUFFER_SIZE = 4096

    /**
     * Created on first use and then reused by every download, so all calls share one connection
     * pool and dispatcher.
     */
    private val okHttpClientHolder: Lazy<OkHttpClient> = lazy {
        OkHttpClient()
    }

    private fun getClient(): OkHttpClient {
        return okHttpClientHolder.value
    }

    /**
     * 下载文件
     * @param savePath  文件保存的路径
     * @param saveName  文件要保存的名字
     */
    @JvmStatic
    fun downloadFile(
        url: String,
        savePath: String,
        saveName: String,
        downloadListener: IDownloadListener?
    ) {
        val request: Request = Request.Builder().url(url).build()
        getClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                downloadListener?.onDownloadFailed(e)
            }


            // Runs for any HTTP status; only a success status saves the body, others are failures.
            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    downloadListener?.onDownloadFailed(IOException("HTTP " + response.code))
                    return
                }
                val buffer = ByteArray(BUFFER_SIZE)
                val dir = File(savePath)
                if (!dir.exists()) {
                    // Missing parent folders are created before the file is opened; without them
                    // FileOutputStream would throw.
                    dir.mkdirs()
                }
                val file = File(dir, saveName)
                var inputStream: InputStream? = null
                var fos: FileOutputStream? = null
                try {
                    val body = response.body ?: return
                    inputStream = body.byteStream() ?: return
                    fos = FileOutputStream(file)
                    // contentLength is -1 when the server sends no length, which skips the
                    // progress branch below.
                    val totalLen = response.body?.contentLength() ?: 0L
                    var readSize = 0
                    while (true) {
                        val len = inputStream.read(buffer)
                        if (len == -1) {
                            //读完了
                            break
                        }
                        readSize += len
                        fos.write(buffer, 0, len)
                        if (totalLen > 0) {
                            // Percent of bytes read so far: 2048 of 8192 gives 2048 * 1.0 / 8192 *
                            // 100 = 25.
                            val progress = (readSize * 1.0F / totalLen * 100).toInt()
                            //这里回调的实际在IO线程，这里需要注意一下
                            downloadListener?.onDownloading(progress)
                        }
                    }
                    fos.flush()
                    downloadListener?.onDownloadSuccess(file)
                } catch (e: Exception) {
                    downloadListener?.onDownloadFailed(e)
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other be closed.
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * 下载文件
     * @param savePath  文件保存的路径
     * @param saveName  文件要保存的名字
     */
    @JvmStatic
    fun downloadFileWithOkio(
        url: String,
        savePath: String,
        saveName: String,
        downloadListener: IDownloadListener?
    ) {
        val request: Request = Request.Builder().url(url).build()
        getClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                downloadListener?.onDownloadFailed(e)
            }


            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    downloadListener?.onDownloadFailed(IOException("HTTP " + response.code))
                    return
                }
                val dir = File(savePath)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir, saveName)
                var sink: BufferedSink? = null
                try {
                    // Opening the sink creates the file or truncates an existing one.
                    sink = file.sink().buffer()
                    response.body?.source()?.let { sink.writeAll(it) }
                    // Closing here flushes the buffered bytes to disk before the listener is told
                    // the file is ready.
                    sink.close()
                    downloadListener?.onDownloadSuccess(file)
                } catch (e: Exception) {
                    downloadListener?.onDownloadFailed(e)
                } finally {
                    // Runs on both paths, releasing the response whether the copy succeeded or
                    // threw.
                    response.close()
                    sink?.close()
                }
            }
        })
    }

}
