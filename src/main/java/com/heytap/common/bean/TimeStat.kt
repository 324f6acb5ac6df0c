/*
 * Records the phases of one network call as SystemClock.uptimeMillis stamps, where 0 means a phase
 * was never marked. Each mark method stamps one field and returns this so calls can chain, and
 * markConnectEnd closes the socket and any started TLS phase only if they are still open. copyFrom
 * clones every stamp, the duration getters subtract pairs, and describe renders a multi-line
 * report, turning stamps into wall-clock time by adding the current gap between the wall clock and
 * uptime.
 */
package com.heytap.common.bean

import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeStat {

    var callStart: Long = 0
    // dns
    var dnsStart: Long = 0
    var dnsEnd: Long = 0
    // socket
    var socketStart: Long = 0
    var socketEnd: Long = 0
    // tls
    var tlsStart: Long = 0
    var tlsEnd: Long = 0
    // request
    var requestHeadersStart: Long = 0
    var requestHeadersEnd: Long = 0
    var requestBodyStart: Long = 0
    var requestBodyEnd: Long = 0
    // response
    var responseHeadersStart: Long = 0
    var responseHeadersEnd: Long = 0
    var responseBodyStart: Long = 0
    var responseBodyEnd: Long = 0
    var callEnd: Long = 0

    /**
     * Each instance owns its formatter; the pattern includes milliseconds and the zone offset.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.getDefault())

    /**
     * Sets socketEnd only if it is still 0, and tlsEnd only when TLS started but has not ended, so
     * an end stamp already taken is never moved; both receive the same time.
     */
    fun markConnectEnd(): TimeStat {
        val time = now()
        if (socketEnd == 0L) {
            socketEnd = time
        }
        if (tlsStart > 0 && tlsEnd == 0L) {
            tlsEnd = time
        }
        return this
    }

    fun markCallStart(): TimeStat {
        callStart = now()
        return this
    }

    fun markDnsStart(): TimeStat {
        dnsStart = now()
        return this
    }

    fun markTlsStart(): TimeStat {
        tlsStart = now()
        return this
    }

    fun markSocketStart(): TimeStat {
        socketStart = now()
        return this
    }

    fun markRequestHeadersStart(): TimeStat {
        requestHeadersStart = now()
        return this
    }

    fun markRequestBodyStart(): TimeStat {
        requestBodyStart = now()
        return this
    }

    fun markResponseHeadersStart(): TimeStat {
        responseHeadersStart = now()
        return this
    }

    fun markResponseBodyStart(): TimeStat {
        responseBodyStart = now()
        return this
    }

    fun markDnsEnd(): TimeStat {
        dnsEnd = now()
        return this
    }

    fun markTlsEnd(): TimeStat {
        tlsEnd = now()
        return this
    }

    fun markSocketEnd(): TimeStat {
        socketEnd = now()
        return this
    }

    fun markRequestHeadersEnd(): TimeStat {
        requestHeadersEnd = now()
        return this
    }

    fun markRequestBodyEnd(): TimeStat {
        requestBodyEnd = now()
        return this
    }

    fun markResponseHeadersEnd(): TimeStat {
        responseHeadersEnd = now()
        return this
    }

    fun markResponseBodyEnd(): TimeStat {
        responseBodyEnd = now()
        return this
    }

    fun markCallEnd(): TimeStat {
        callEnd = now()
        return this
    }

    /**
     * Uptime counts milliseconds since boot without deep sleep, so these stamps are comparable
     * with each other but not with wall-clock times.
     */
    fun now(): Long {
        return SystemClock.uptimeMillis()
    }

    fun formatTime(timeMillis: Long): String = dateFormat.format(Date(timeMillis))

    /**
     * A null source leaves every field unchanged.
     */
    fun copyFrom(timeStat: TimeStat?) {
        timeStat?.let {
            this.callStart = it.callStart
            this.dnsStart = it.dnsStart
            this.dnsEnd = it.dnsEnd
            this.socketStart = it.socketStart
            this.socketEnd = it.socketEnd
            this.tlsStart = it.tlsStart
            this.tlsEnd = it.tlsEnd
            this.requestHeadersStart = it.requestHeadersStart
            this.requestHeadersEnd = it.requestHeadersEnd
            this.requestBodyStart = it.requestBodyStart
            this.requestBodyEnd = it.requestBodyEnd
            this.responseHeadersStart = it.responseHeadersStart
            this.responseHeadersEnd = it.responseHeadersEnd
            this.responseBodyStart = it.responseBodyStart
            this.responseBodyEnd = it.responseBodyEnd
            this.callEnd = it.callEnd
        }
    }

    /**
     * Durations are plain differences; if the end is still 0 the result is negative, e.g.
     * callStart 5000 with callEnd 0 gives -5000.
     */
    fun getTotalDuration(): Long = callEnd - callStart

    fun getSocketDuration(): Long = socketEnd - socketStart

    fun getTlsDuration(): Long = tlsEnd - tlsStart

    fun getRequestHeadersDuration(): Long = requestHeadersEnd - requestHeadersStart

    fun getRequestBodyDuration(): Long = requestBodyEnd - requestBodyStart

    fun getResponseHeadersDuration(): Long = responseHeadersEnd - responseHeadersStart

    /**
     * Formats a stamp taken from now() as wall-clock time.
     */
    private fun formatStamp(stamp: Long): String =
        formatTime(stamp + System.currentTimeMillis() - now())

    /**
     * Each stamp is shifted by the wall-clock minus uptime gap: a stamp taken 2000 ms before the
     * current uptime prints as the current wall time minus 2000 ms, and an unmarked 0 prints as
     * the wall time at uptime 0. The line labelled interceptor holds dnsEnd - dnsStart, and the
     * request and response lines print formatted times followed by ms.
     */
    fun describe(): String {
        return "time:{\n" +
            "start:                ${formatStamp(callStart)},\n" +
            "dnsStart:            ${formatStamp(dnsStart)},\n" +
            "dnsEnd:              ${formatStamp(dnsEnd)}, " +
            "interceptor:          ${dnsEnd - dnsStart} ms,\n" +
            "socketStart:         ${formatStamp(socketStart)},\n" +
            "socketEnd:           ${formatStamp(socketEnd)}, " +
            "socket:               ${socketEnd - socketStart} ms,\n" +
            "tlsStart:            ${formatStamp(tlsStart)},\n" +
            "tlsEnd:              ${formatStamp(tlsEnd)}, " +
            "tls:                  ${tlsEnd - tlsStart} ms,\n" +
            "end:                 ${formatStamp(callEnd)},\n" +
            "requestHeadersStart: ${formatStamp(requestHeadersStart)} ms,\n" +
            "requestHeadersEnd:   ${formatStamp(requestHeadersEnd)} ms,\n" +
            "requestBodyStart:    ${formatStamp(requestBodyStart)} ms,\n" +
            "requestBodyEnd:      ${formatStamp(requestBodyEnd)} ms,\n" +
            "responseHeadersStart:${formatStamp(responseHeadersStart)} ms,\n" +
            "responseHeadersEnd:  ${formatStamp(responseHeadersEnd)} ms,\n" +
            "responseBodyStart:   ${formatStamp(responseBodyStart)} ms,\n" +
            "responseBodyEnd:     ${formatStamp(responseBodyEnd)} ms,\n" +
            "total:               ${(callEnd - callStart)} ms\n" +
            "}"
    }
}
