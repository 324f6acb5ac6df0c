/*
 * Streams a remote resource into a WebResourceResponse while it is still downloading.
 * createdWebResourceResponse runs the request synchronously, hands the body to readDataFromNet
 * through an Observable, and returns a response whose data stream is this object. readDataFromNet
 * reads the body in 4 KB chunks into queue and ends with a size -1 marker. read takes chunks from
 * queue, copies them out, keeps a partly consumed chunk in lastDataResult for the next call, and
 * returns fully consumed chunks to availableBufQueue for reuse.
 */
package com.oppo.store.web.delegate.offline

import android.net.Uri
import android.webkit.WebResourceResponse
import com.heytap.okhttp.extension.util.toHeaderMap
import com.heytap.store.base.core.util.request
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.web.api.WebApi
import io.reactivex.Observable
import java.io.InputStream
import java.util.concurrent.LinkedBlockingQueue

class WebRemoteInputStream(val uri: Uri) : InputStream() {

    /**
     * 开始解析的时间 用于统计
     */
    val start = System.currentTimeMillis()

    /**
     * Chunks filled by the producer in network order; read waits on it until the next chunk or the
     * end marker arrives.
     */
    private val queue = LinkedBlockingQueue<ReadResult>()

    /**
     * Pool of fully consumed chunks, so the producer need not allocate a new 4 KB array for every
     * network read.
     */
    private val availableBufQueue = LinkedBlockingQueue<ReadResult>()

    /**
     * Set by close; the producer checks it before each network read and emits the end marker
     * instead of reading.
     */
    var hasClose = false

    /**
     * Chunk that still holds unread bytes, or the end marker once reached, so the next read uses
     * it before touching queue.
     */
    var lastDataResult: ReadResult? = null

    /**
     * 从网络读取数据 写到队列 queue 中去
     */
    private fun readDataFromNet(stream: InputStream) {
        val bufSize = 1024 * 4
        try {
            while (true) {
                var readResult = this.availableBufQueue.poll()
                if (readResult == null) {
                    readResult = ReadResult(0, ByteArray(bufSize), 0)
                } else {
                    // A reused chunk starts again at offset 0; its size is overwritten by the read
                    // below.
                    readResult.pos = 0
                    LogUtils.debug("WebRemoteInputStream", "$uri 获取到空闲的buf，进行复用")
                }
                val size = if (hasClose) -1 else stream.read(readResult.buf, 0, bufSize)
                readResult.size = size
                queue.put(readResult)
                LogUtils.debug("WebRemoteInputStream", "$uri 网络读取  time is ${System.currentTimeMillis() - start} 数据结果为  $size" +
                        " 线程为 ${Thread.currentThread()}")
                if (size == -1) break
            }
        } catch (e: Exception) {
            LogUtils.e("WebRemoteInputStream", "$uri 读取错误！ ")
            e.printStackTrace()
            // On failure an end marker is still queued, so a reader waiting in take() wakes and
            // gets -1.
            queue.offer(ReadResult(0, ByteArray(0), 0).also { it.size = -1 })
        }
        // The body stream is closed and the pool emptied whether the loop ended normally or by an
        // exception.
        try { stream.close();availableBufQueue.clear() } catch (e: Exception) { e.printStackTrace() }
    }

    private fun realRead(readResult: ReadResult, b: ByteArray?, off: Int, len: Int): Int {
        // 读取完毕
        if (readResult.size <= 0) {
            lastDataResult = readResult
            return readResult.size
        }
        val currentRemaining = readResult.size - readResult.pos

        var offLength = currentRemaining
        // Example: a 4096-byte chunk read with len 1000 copies 1000 bytes and stays in
        // lastDataResult at pos 1000; a following read with len 8192 copies the remaining 3096,
        // clears lastDataResult and returns the chunk to the pool.
        if (len < offLength) {
            offLength = len
            lastDataResult = readResult
        } else {
            lastDataResult = null
        }

        System.arraycopy(readResult.buf, readResult.pos, b, off, offLength)
        readResult.pos += offLength
        if (offLength == currentRemaining) {
            this.availableBufQueue.put(readResult)
        }
        LogUtils.debug("WebRemoteInputStream", "$uri web 线程 read off is $off len is $len time is ${System.currentTimeMillis() - start} " +
                "返回给上方的数据长度为 $offLength")
        return offLength
    }

    override fun read(): Int {
        LogUtils.e("WebRemoteInputStream", "$uri 不应该被调用的 read()")
        return 0
    }

    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        // 考虑处理缓存栈还有的溢出数据
        lastDataResult?.let {
            return realRead(it, b, off, len)
        }

        // take() waits until the next chunk arrives.
        val readResult = queue.take()
        if (readResult != null) {
            return realRead(readResult, b, off, len)
        }
        return 0
    }

    override fun close() {
        this.hasClose = true
        LogUtils.debug(
            "WebRemoteInputStream",
            "$uri close the stream  time is ${System.currentTimeMillis() - start} stream hash code is ${hashCode()}"
        )
        super.close()
    }

    fun createdWebResourceResponse(requestHeader: Map<String, String>?): WebResourceResponse? {
        LogUtils.debug(
            "WebRemoteInputStream",
            "$uri 准备构建离线代理  time is ${System.currentTimeMillis() - start}  线程为 ${Thread.currentThread()} request headers is $requestHeader"
        )
        try {
            // Only the scheme, host and path of the uri are used, so a query string is not part of
            // this request.
            val baseUrl = "${this.uri.scheme}://${this.uri.host}"
            val request = HTStoreFacade.instance.getNetworkProxy().createService(WebApi::class.java, baseUrl)
                .downloadWebResource(requestHeader, this.uri.path).execute()
            val header = request.headers().toHeaderMap()
            // The content type text, which may carry a charset parameter, becomes the MIME type;
            // the encoding argument is left null.
            val type = request.raw().body?.contentType()
            LogUtils.debug(
                "WebRemoteInputStream",
                "$uri 准备构建离线代理  time is ${System.currentTimeMillis() - start} contentType is $type  coding is ${type?.charset()}  获取到的请求头为 $header  "
            )
            Observable.just(request.body())
                .map {
                    // readDataFromNet loops until the body ends, the stream is closed or a read
                    // fails, so this step lasts as long as the download.
                    this.readDataFromNet(it!!.byteStream())
                    true
                }
                .request(
                    onError = { LogUtils.e("WebRemoteInputStream", "$uri 网络资源读取 失败") },
                    onSuccess = {
                        LogUtils.debug(
                            "WebRemoteInputStream",
                            "$uri 网络资源读取完毕 result $it"
                        )
                    })
            val webResourceResponse =
                WebResourceResponse(type?.toString(), null, this)
            webResourceResponse.responseHeaders = header
            return webResourceResponse
        } catch (e: Exception) {
            LogUtils.e("WebRemoteInputStream", "$uri 链接创建失败 ")
            e.printStackTrace()
        }
        // A failure while sending the request or reading its headers yields null instead of a
        // response.
        return null
    }
}
