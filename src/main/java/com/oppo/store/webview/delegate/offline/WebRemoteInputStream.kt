/*
 * Streams a remote web resource into a WebView through a producer/consumer queue.
 * createdWebResourceResponse fetches the resource synchronously, then passes the body to
 * pumpStream inside an Observable run through request. pumpStream fills fixed-size buffers and
 * puts each one into dataQueue, ending with a result whose length is -1. The WebView reads through
 * read(b, off, len), which copies from currentResult or blocks on dataQueue, and returns each
 * fully drained buffer to bufferPool so the pump can reuse it. close only sets the closed flag,
 * which the pump checks before each network read.
 */
package com.oppo.store.webview.delegate.offline

import android.net.Uri
import android.webkit.WebResourceResponse
import com.heytap.okhttp.extension.util.toHeaderMap
import com.heytap.store.base.core.util.request
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.webview.api.WebApi
import io.reactivex.Observable
import java.io.InputStream
import java.util.concurrent.LinkedBlockingQueue

class WebRemoteInputStream(val uri: Uri) : InputStream() {

    /**
     * Set on close; once set, the pump stops reading from the network stream.
     */
    var closed = false
    /**
     * Holds a buffer the reader has partly consumed, or an end result (length <= 0) that stays
     * here so every later read returns it again; null when the next read must take from dataQueue.
     */
    var currentResult: ReadResult? = null
    /**
     * Baseline for the elapsed times written in the log lines.
     */
    val startTime = System.currentTimeMillis()

    /**
     * Filled buffers in network order, passed from pump to reader; it is unbounded, so put never
     * blocks the pump.
     */
    private val dataQueue = LinkedBlockingQueue<ReadResult>()
    /**
     * Buffers the reader has fully drained, which the pump polls for reuse before it allocates a
     * new one.
     */
    private val bufferPool = LinkedBlockingQueue<ReadResult>()

    override fun read(): Int {
        LogUtils.d(LOG_TAG, "$uri 不应该被调用的 read()")
        return 0
    }

    // Waits (take()) until the pump delivers the next buffer.
    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        val current = this.currentResult
        if (current != null) {
            return copyFromResult(current, b, off, len)
        }
        // take blocks the reading thread until the pump queues a buffer or an end result.
        val result = dataQueue.take()
        if (result != null) {
            return copyFromResult(result, b, off, len)
        }
        return 0
    }

    /**
     * Loops until a read returns -1 or closed is seen; every exit path, including an exception,
     * queues a result with length -1 so a blocked reader wakes up and gets end of stream.
     */
    private fun pumpStream(stream: InputStream) {
        try {
            var result: ReadResult?
            var len: Int
            do {
                result = bufferPool.poll()
                if (result == null) {
                    val buffer = ByteArray(BUFFER_SIZE)
                    result = ReadResult(0, buffer, 0)
                } else {
                    result.offset = 0
                    LogUtils.i(LOG_TAG, "$uri 获取到空闲的buf，进行复用")
                }
                // After close, the network read is skipped and an end result is queued instead.
                if (closed) {
                    len = -1
                } else {
                    // A read may fill less than BUFFER_SIZE bytes; storing the count in
                    // result.length makes the reader copy only the valid bytes.
                    len = stream.read(result.buffer, 0, BUFFER_SIZE)
                }
                result.length = len
                dataQueue.put(result)
                val time = System.currentTimeMillis() - startTime
                LogUtils.i(LOG_TAG, "$uri 网络读取  time is $time 数据结果为  $len 线程为 ${Thread.currentThread()}")
            } while (len != -1)
        } catch (e: Exception) {
            LogUtils.d(LOG_TAG, "$uri 读取错误！ ")
            e.printStackTrace()
            val end = ReadResult(0, ByteArray(0), 0)
            end.length = -1
            dataQueue.put(end)
        }
        // Runs after both normal end and an error, closing the network stream and dropping pooled
        // buffers.
        try {
            stream.close()
            bufferPool.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies at most len bytes from result, starting at its offset. Example: a 4096-byte result
     * read with len 1000 copies 1000 and stays in currentResult at offset 1000; after four such
     * reads 96 bytes remain, so the fifth read copies 96, clears currentResult and puts the buffer
     * back in bufferPool.
     */
    private fun copyFromResult(result: ReadResult, b: ByteArray?, off: Int, len: Int): Int {
        // An end result is kept in currentResult so repeated reads keep returning its length
        // without touching dataQueue.
        if (result.length <= 0) {
            this.currentResult = result
            return result.length
        }
        val remainingLen: Int = result.length - result.offset
        val copyLen: Int
        if (len < remainingLen) {
            this.currentResult = result
            copyLen = len
        } else {
            this.currentResult = null
            copyLen = remainingLen
        }
        System.arraycopy(result.buffer, result.offset, b, off, copyLen)
        result.offset = result.offset + copyLen
        // Only fully drained buffers return to the pool; a partly read one stays in currentResult.
        if (copyLen == remainingLen) {
            bufferPool.put(result);
        }
        val time = System.currentTimeMillis() - startTime
        LogUtils.i(LOG_TAG, "$uri web 线程 read off is $off len is $len time is $time 返回给上方的数据长度为 $copyLen")
        return copyLen
    }

    /**
     * Only raises the flag; a network read already in progress in the pump finishes before the
     * flag is seen.
     */
    override fun close() {
        this.closed = true
        val time = System.currentTimeMillis() - startTime
        val hashCode = this.hashCode()
        LogUtils.i(LOG_TAG, "$uri close the stream  time is $time stream hash code is $hashCode")
        super.close()
    }

    /**
     * Runs the request on the calling thread with execute and returns null if anything in building
     * the response throws. The base URL keeps only the scheme and host, and uri.path is sent as
     * the resource path, so the query part of the uri is not passed.
     */
    fun createdWebResourceResponse(requestHeader: Map<String, String>?): WebResourceResponse? {
        LogUtils.i(
            LOG_TAG,
            "$uri 准备构建离线代理  time is ${System.currentTimeMillis() - startTime}  线程为 ${Thread.currentThread()} " +
                    "request headers is $requestHeader"
        )
        try {
            val baseUrl = uri.scheme + "://" + uri.host
            val response = HTStoreFacade.instance.getNetworkProxy()
                .createService(WebApi::class.java, baseUrl)
                .downloadWebResource(requestHeader, uri.path).execute()
            val originHeaders = response.headers()
            val localHeaders = originHeaders.toHeaderMap()
            val responseBody = response.raw().body
            val contentType = responseBody?.contentType()
            LogUtils.i(
                LOG_TAG,
                "$uri 准备构建离线代理  time is ${System.currentTimeMillis() - startTime}" +
                " contentType is $contentType  coding is ${contentType?.charset()} " +
                " 获取到的请求头为 $localHeaders  "
            )
            // pumpStream runs inside the map step, so the success callback is logged only after
            // the whole body has been queued.
            Observable.just(response.body())
                .map {
                    pumpStream(it.byteStream())
                    return@map true
                }
                .request(error = {
                    LogUtils.d(LOG_TAG, "$uri 网络资源读取 失败")
                }, success = { b ->
                    LogUtils.i(LOG_TAG, "$uri 网络资源读取完毕 result $b")
                })
            // The encoding is left null and the full content-type string, charset parameter
            // included, becomes the MIME type; this object is the stream the WebView reads from.
            val out = WebResourceResponse(contentType?.toString(), null, this)
            out.responseHeaders = localHeaders
            return out
        } catch (e: Exception) {
            LogUtils.d(LOG_TAG, "$uri 链接创建失败 ");
            e.printStackTrace()
        }
        return null
    }

    companion object {
        private const val LOG_TAG = "WebRemoteInputStream"
        /**
         * Each pumped buffer holds at most 4096 bytes.
         */
        private const val BUFFER_SIZE = 4 * 1024
    }
}
