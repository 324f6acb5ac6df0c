/*
 * Carries per-request options (keep-alive, fast open, trace level, DNS/TLS/SNI switches and
 * connect, read and write timeouts in milliseconds) plus retry-state holders and a target IP. The
 * TimeUnit setters validate and convert through timeoutToMillis, while the Millis setters store
 * the value unchecked. copyRetryFrom carries retry flags over from an earlier instance, and copy
 * clones the options but starts with an empty target IP and fresh retry state. Equality and
 * hashing depend on targetIp alone.
 */
package com.heytap.common.bean

import com.heytap.trace.TraceLevel
import java.util.concurrent.TimeUnit

data class RequestAttachInfo(
        private var targetIp: String = ""
) {
    internal var retryCount = 0
    internal val http399Retry = HTTP_399_RETRY(0)
    internal val http389Retry = HTTP_389_RETRY(0)
    internal val httpCommonRetry = HTTP_COMMON_RETRY(0)
    internal val quicRetry = QUIC_RETRY()
    /**
     * Default value true
     */
    var keepAlive: Boolean = true
    /**
     * Default value true
     */
    var fastOpen:Boolean = true
    /**
     * Default value [com.heytap.trace.TraceLevel#DEFAULT]
     */
    var traceLevel = TraceLevel.DEFAULT
    /**
     * Default value [com.heytap.common.bean.BoolConfig#NONE]
     */
    var dnsConfig = BoolConfig.NONE

    var tlsConfig = BoolConfig.NONE
    /**
     * Default value [com.heytap.common.bean.BoolConfig#NONE]
     */
    var sniConfig = BoolConfig.NONE

    /**
     * connectTimeout in milliseconds.
     */
    internal var connectTimeout = 0

    /**
     * readTimeout in milliseconds.
     */
    internal var readTimeout = 0

    /**
     * writeTimeout in milliseconds.
     */
    internal var writeTimeout = 0

    fun setConnectTimeout(timeout: Long, unit: TimeUnit) {
        this.connectTimeout = timeoutToMillis(timeout, unit)
    }

    fun setConnectTimeoutMillis(connectTimeout: Int) {
        this.connectTimeout = connectTimeout
    }

    fun setReadTimeoutMillis(readTimeout: Int) {
        this.readTimeout = readTimeout
    }

    fun setWriteTimeoutMillis(writeTimeout: Int) {
        this.writeTimeout = writeTimeout
    }

    fun setReadTimeout(timeout: Long, unit: TimeUnit) {
        this.readTimeout = timeoutToMillis(timeout, unit)
    }

    fun setWriteTimeout(timeout: Long, unit: TimeUnit) {
        this.writeTimeout = timeoutToMillis(timeout, unit)
    }

    /**
     * Converts to milliseconds or throws IllegalArgumentException for a negative timeout, a result
     * above Int.MAX_VALUE, or a positive timeout that truncates to 0 ms; for example 3 SECONDS
     * gives 3000, 0 SECONDS gives 0, and 500 MICROSECONDS fails as too small.
     */
    private fun timeoutToMillis(timeout: Long, unit: TimeUnit): Int {
        require(timeout >= 0) { "timeout < 0" }
        requireNotNull(unit){ "unit == null" }
        val millis = unit.toMillis(timeout)
        require(millis <= Integer.MAX_VALUE) { "Timeout too large." }
        require(millis != 0L || timeout <= 0) { "Timeout too small." }
        return millis.toInt()
    }

    fun getTargetIp(): String {
        return targetIp
    }

    fun setTargetIp(ip: String) {
        targetIp = ip
    }

    /**
     * Copies the status of the 399, 389 and common retry holders and the common holder's
     * fake-token flag; quicRetry and retryCount keep their current values, and a null source
     * changes nothing.
     */
    internal fun copyRetryFrom(oldAttachInfo: RequestAttachInfo?) {
        if (oldAttachInfo == null) {
            return
        }
        http399Retry.setRetryStatus(oldAttachInfo.http399Retry.getRetryStatus())
        http389Retry.setRetryStatus(oldAttachInfo.http389Retry.getRetryStatus())
        httpCommonRetry.setRetryStatus(oldAttachInfo.httpCommonRetry.getRetryStatus())
        httpCommonRetry.setAddFakeToken(oldAttachInfo.httpCommonRetry.getAddFakeToken())
    }

    /**
     * The clone gets an empty targetIp and new retry holders; fastOpen and traceLevel keep their
     * defaults rather than this instance's values.
     */
    fun copy():RequestAttachInfo {
        val attachInfo = RequestAttachInfo("")
        attachInfo.connectTimeout = connectTimeout
        attachInfo.readTimeout = this.readTimeout
        attachInfo.writeTimeout = this.writeTimeout
        attachInfo.tlsConfig = this.tlsConfig
        attachInfo.sniConfig = this.sniConfig
        attachInfo.dnsConfig = this.dnsConfig
        attachInfo.keepAlive = this.keepAlive
        return attachInfo
    }

    /**
     * Compares only targetIp, replacing the data class equality, so instances that differ only in
     * timeouts or configs compare equal and share a hash code.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is RequestAttachInfo && targetIp == other.targetIp
    }

    override fun hashCode(): Int {
        return targetIp.hashCode()
    }
}
