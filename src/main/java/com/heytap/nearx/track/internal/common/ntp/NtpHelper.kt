/*
 * Provides network time from an NTP pool server, fetched over UDP with a 5 second timeout. A
 * successful fetch is cached together with the monotonic clock reading taken at that moment. For
 * the next two minutes callers get the cached time advanced by the elapsed monotonic time instead
 * of a new request. Failures are logged and passed to the callback as null without touching the
 * cache.
 */
package com.heytap.nearx.track.internal.common.ntp

import android.app.Application
import android.os.SystemClock
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.extension.getLogger
import com.heytap.nearx.track.internal.extension.stackTraceToString
import java.net.InetAddress

/**
 * SDK内部通过NTP获取网络时间
 */
object NtpHelper {

    /**
     * 请求时间默认缓存2分钟
     */
    private const val CACHE_DURATION_MS = 1000 * 60 * 2
    private const val TIMEOUT_MS = 5000L
    private const val READ_TIMEOUT_MS = TIMEOUT_MS + 1000L

    private var cachedNtpTime: Long = 0
    private var cachedTimeResult: NtpTimeResult? = null
    private var synced = false
    private const val TAG = "NtpHelper"
    private const val NTP_SERVER_HOST = "pool.ntp.org"
    private val queueTask = QueueTask()
    private val application: Application = GlobalConfigHelper.application

    data class NtpTimeResult(
        val requestNtpTime: Long,
        val elapsedRealtimeWhenNtpGet: Long
    )

    /**
     * Example: cached 1,000,000 at elapsed 5,000; at elapsed 65,000 this returns 1,060,000.
     */
    private fun computeCurrentTime(cacheTimeResult: NtpTimeResult): Long {
        return cacheTimeResult.requestNtpTime + (SystemClock.elapsedRealtime() - cacheTimeResult.elapsedRealtimeWhenNtpGet)
    }

    /**
     * 从网络获取的时间戳
     */
    private fun fetchNtpTime(): Long? {
        val client = NTPUDPClient()
        return try {
            client.setDefaultTimeout(TIMEOUT_MS.toInt())
            // The server's transmit timestamp, when the reply left the server, is used as the
            // network time; round-trip delay is not subtracted.
            val stamp = client.getTimeInfo(InetAddress.getByName(NTP_SERVER_HOST)).getMessage().getTransmitTime()
            val ntpTime = stamp?.time

            getLogger().debug(TAG, "getNtpNetTime success! time=[$ntpTime]")
            ntpTime
        } catch (e: Exception) {
            getLogger().error(TAG, "getNtpNetTime error=[" + e.stackTraceToString() + "]")
            return  null
        } finally {
            // The socket is closed on every path, including failures.
            client.close()
        }

    }

    fun getTimeAsync(callback: (Long?) -> Unit) {
        queueTask.execute {
            val cache = cachedTimeResult
            // reuse the cached result while it is still fresh
            if (cache != null && SystemClock.elapsedRealtime() - cache.elapsedRealtimeWhenNtpGet < CACHE_DURATION_MS) {
                callback(computeCurrentTime(cache))
            } else {
                val ntpTime = fetchNtpTime()
                // A null result leaves any older cache in place; it is still stale, so the next
                // call fetches again.
                if (ntpTime != null) {
                    cachedTimeResult = NtpTimeResult(ntpTime, SystemClock.elapsedRealtime())
                }
                callback(ntpTime)
            }
        }
    }
}
