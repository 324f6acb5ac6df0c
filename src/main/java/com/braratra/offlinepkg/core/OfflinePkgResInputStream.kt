/*
 * Wraps a file in a buffered stream that measures the time from construction to the first
 * end-of-stream returned by read(ByteArray, Int, Int), and reports the url and duration when that
 * exceeds 50 ms. The eofState flag latches after the first -1, so later calls return -1 at once
 * and the report fires at most once through this method.
 */
package com.braratra.offlinepkg.core

import com.braratra.offlinepkg.monitor.OfflinePkgReportUtil
import com.braratra.offlinepkg.service.ServerContainer
import java.io.BufferedInputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

/**
 * OfflinePkg 资源 InputStream
 * 继承 BufferedInputStream，读取结束时统计总耗时
*/
class OfflinePkgResInputStream : BufferedInputStream {

    private val url: String

    /**
     * Stays 0 until the overridden read returns -1, then stays -1 for the rest of the stream's
     * life.
     */
    private var eofState = 0       //0是默认值，-1是read方法读到-1

    /**
     * Timing starts when the stream is built, so any delay before the first read counts toward the
     * total.
     */
    private val startTime : Long

    @Throws(FileNotFoundException::class)
    constructor(file: File?, url : String) : super(FileInputStream(file)) {
        this.url = url
        this.startTime = System.currentTimeMillis()
    }

    @Throws(FileNotFoundException::class)
    constructor(name: String?, url : String) : super(FileInputStream(name)){
        this.url = url
        this.startTime = System.currentTimeMillis()
    }

    constructor(fdObj:FileDescriptor?, url: String) : super(FileInputStream(fdObj)){
        this.url = url
        this.startTime = System.currentTimeMillis()
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        //当前状态是已读到流的末尾
        if(eofState == -1){
            return -1
        }

        val lenTmp = super.read(b, off, len)

        //当前状态是本次读到流的末尾
        if(lenTmp == -1){
            eofState = -1
            val endTime = System.currentTimeMillis()
            val totalTime = endTime - startTime

            if (totalTime > SLOW_READ_THRESHOLD_MS) {
                OfflinePkgReportUtil.reportReadTimeout(url, totalTime)
            }

            // Logged on every end of stream, whether or not the threshold was crossed.
            ServerContainer.getLogger().d(TAG, "read timeout, time:$totalTime, url:$url, ")
        }
        return lenTmp
    }

    companion object {

        private const val TAG = "OfflinePkgResInputStream"

        // 50毫秒，当缓存命中的总耗时超过这个值，判定为慢读取
        private const val SLOW_READ_THRESHOLD_MS = 50
    }

}
