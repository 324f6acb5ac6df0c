/*
 * Turns OkHttp event-listener callbacks into network statistics for HttpStatHelper. Each callback
 * first marks a timestamp on the call's time stat. If onCallStart bound a CallStat to the call,
 * the callback then works out phase durations into this helper's fields and reports them. The
 * durations live on this instance, not on the call. accumulateTimes copies them into the CallStat
 * lists on response headers end, failure or retry. resetTimes clears them before a retried attempt
 * reuses the same CallStat. Whether the end is reported as QUIC or HTTP depends on the protocol
 * string saved when a connection is acquired or fails.
 */
package com.heytap.okhttp.extension.track

import android.os.SystemClock
import com.heytap.common.bean.DnsType
import com.heytap.common.util.defaultInt
import com.heytap.common.util.defaultString
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.bean.CallStat
import com.heytap.nearx.taphttp.statitics.bean.ExtraTime
import com.heytap.okhttp.extension.util.RequestExtFunc
import com.heytap.okhttp.extension.util.getCallStat
import com.heytap.okhttp.extension.util.getDnsType
import com.heytap.okhttp.extension.util.getQuicConnectTime
import com.heytap.okhttp.extension.util.getTargetIp
import com.heytap.okhttp.extension.util.getTimeStat
import com.heytap.okhttp.extension.util.setCallStat
import com.heytap.okhttp.extension.util.setQuicConnectTime
import com.heytap.okhttp.extension.util.setRouteAddress
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * @Desc: OldCallTrackHelper
 * 旧的call埋点.
 */
@Deprecated(message = "")
class OldCallTrackHelper(private val statHelper: HttpStatHelper?) {
   
    /**
     * Latest phase durations, taken as differences between time stat marks. A value above zero
     * means the phase already ran once, so a repeat of that phase also feeds extraTime.
     */
    private var dnsDuration = 0L
    private var connectDuration = 0L
    private var secureConnectDuration = 0L
    private var requestDuration = 0L
    private var responseDuration = 0L
    /**
     * Collects the cost of repeated DNS, connect and TLS phases. Its string form is appended to
     * httpStat.extraTimes when a connection is acquired or fails, and then it is reset.
     */
    private var extraTime = ExtraTime()
    
    private fun bindCallStat(call: Call, stat: CallStat) = call.setCallStat(stat)
   
    private fun getCallStat(call: Call): CallStat? = call.getCallStat()
    
    /**
     * Matches four protocol names, ignoring case. An empty protocol, as left by resetTimes, is not
     * HTTP/3, so reporting then takes the HTTP path.
     */
    private fun isHttp3(protocol: String): Boolean {
        return (protocol.equals("QUIC", true) ||
                protocol.equals("h3", true) ||
                protocol.equals("HTTP3", true) ||
                protocol.equals("HTTP_3", true))
    }
    
    /**
     * Appends one entry to each of the five lists. Every call from onCallFailed, onRetry or a
     * non-3xx response header end adds one entry per list.
     */
    private fun accumulateTimes(callStat: CallStat) {
        callStat.httpStat.dnsTimes.add(dnsDuration)
        callStat.httpStat.connectTimes.add(connectDuration)
        callStat.httpStat.secureConnectTimes.add(secureConnectDuration)
        callStat.httpStat.requestTimes.add(requestDuration)
        callStat.httpStat.responseTimes.add(responseDuration)
    }
    
    /**
     * Prepares a reused CallStat for the next attempt. It zeroes the helper durations and
     * extraTime, clears the protocol, and restarts the QUIC clock and event log.
     */
    private fun resetTimes(callStat: CallStat) {
        dnsDuration = 0
        connectDuration = 0
        secureConnectDuration = 0
        requestDuration = 0
        responseDuration = 0
        extraTime.reset()

        callStat.commonStat.protocol = ""
        callStat.quicStat.startTime = SystemClock.uptimeMillis()
        callStat.quicStat.dnsTime = 0
        callStat.quicStat.connectTime = 0
        callStat.quicStat.netCostTime = 0
        callStat.quicStat.eventLog.clear()
    }
    
    /**
     * Reports the exception, then the call end with success false. Because no response arrived,
     * responseDuration is forced to 0 before the times are appended.
     */
    fun onCallFailed(call: Call, ioe: IOException) {
        call.getTimeStat()?.markCallEnd()

        val callStat = getCallStat(call) ?: return
        statHelper?.reportCallException(callStat, ioe)
        call.getTimeStat()?.also {
            requestDuration = it.getResponseHeadersStart() - it.getRequestHeadersStart()
            responseDuration = 0
            accumulateTimes(callStat)
        }

        statHelper?.reportCallEnd(callStat, false)
        // Uses the protocol saved by the last connection callback to choose between the QUIC and
        // HTTP end report.
        if (isHttp3(callStat.commonStat.protocol)) {
            statHelper?.reportQuicEnd(callStat, false)
        } else {
            statHelper?.reportHttpEnd(callStat, false)
        }
    }
    
    
    /**
     * Only this callback creates the CallStat. If statHelper is null or returns null, nothing is
     * bound, and later callbacks only mark timestamps.
     */
    fun onCallStart(call: Call) {
        call.getTimeStat()?.markCallStart()

        val httpUrl = call.request().url
        // 把这次请求的网络信息传递给外部接管的埋点统计;
        statHelper?.createCallStat(httpUrl.F(), httpUrl.x(), call.request().r())
            ?.also { callStat ->
                bindCallStat(call, callStat)
            }
    }
    
    
    
    fun onConnectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?, protocol: Protocol?) {
        call.getTimeStat()?.markSocketEnd()

       getCallStat(call)?.also { callStat ->
           call.getTimeStat()?.also { timing ->
               val connectCost = timing.socketEnd - timing.socketStart
               // On a second connect, for example 120 and then 80, the first sets connectDuration
               // to 120. The second adds 80 to extraTime and leaves connectDuration at 80.
               if (connectDuration > 0) {
                   // 累计连接消耗的时间
                   extraTime.addConnectTime(connectCost)
               }
               connectDuration = connectCost
               callStat.quicStat.connectTime = connectDuration
           }
       }
    }
    
    fun onConnectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy?,
        protocol: Protocol?,
        ioe: IOException
    ) {
        // Marks connect end, not socket end. So connectDuration and quicStat.connectTime are not
        // updated for a failed connect.
        call.getTimeStat()?.markConnectEnd()

       getCallStat(call)?.also { callStat ->
           callStat.commonStat.targetIp = call.getTargetIp() ?: ""
           // Runs before the protocol is overwritten below, so the check uses the protocol saved
           // by the earlier connection callback.
           if (isHttp3(callStat.commonStat.protocol)) {
               callStat.quicStat.quicConnectTime = call.getQuicConnectTime() ?: 0
           }
           // Falls back to "HTTP" when OkHttp gives no protocol for the failed attempt.
           callStat.commonStat.protocol = protocol?.name ?: "HTTP"
           callStat.httpStat.extraTimes.add(extraTime.toString())
           extraTime.reset()
           statHelper?.reportConnectFailed(
               callStat,
               inetSocketAddress.address?.hostAddress.defaultString(),
               DnsType.fromValue(call.getDnsType().defaultInt()),
               ioe
           )
       }
    }
    
    fun onConnectPrepare(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?) {
        // No implement.
    }
    
    fun onConnectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?) {
        call.getTimeStat()?.markSocketStart()

        // Clears the stored QUIC connect time, so onConnectFailed does not pick up a value from an
        // earlier attempt.
        call.setQuicConnectTime(0)
    }
    
    fun onConnectionAcquired(call: Call, connection: Connection) {
        call.setRouteAddress(connection.route().d().r())
        val ip = connection.route().socketAddress.address?.hostAddress.defaultString()

        getCallStat(call)?.also { callStat ->
            callStat.commonStat.targetIp = ip
            callStat.commonStat.protocol = connection.protocol()?.name.defaultString()
            // Flushes extra time from repeated phases into this attempt's record, then resets it
            // so the next attempt starts empty.
            callStat.httpStat.extraTimes.add(extraTime.toString())
            extraTime.reset()
            statHelper?.reportConnectionAcquired(
                callStat,
                connection.route().socketAddress.address?.hostAddress.defaultString(),
                DnsType.fromValue(connection.route().e().defaultInt()),
                connection.route().d().r()
            )
            // Replaces the domain name stored by onDnsStart with the hostName of the connected
            // address.
            connection.route().socketAddress.address?.hostName?.apply {
                callStat.quicStat.host = this
            }
        }
        RequestExtFunc.setTargetIp(call.request(), ip)
    }
    
    fun onConnectionReleased(call: Call, connection: Connection) {
        // No implement.
    }
    
    fun onDnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        call.getTimeStat()?.markDnsEnd()
 
       getCallStat(call)?.also { callStat ->
           call.getTimeStat()?.also { timing ->
               val dnsCost = timing.dnsEnd - timing.dnsStart
               // Same repeat rule as onConnectEnd: only a second or later lookup adds its cost to
               // extraTime.
               if (dnsDuration > 0) {
                   extraTime.addDnsTime(dnsCost)
               }
               dnsDuration = dnsCost
               callStat.quicStat.dnsTime = dnsDuration
           }
       }
    }
    
    fun onDnsStart(call: Call, domainName: String) {
        call.getTimeStat()?.markDnsStart()

       // Sets the QUIC host to the name being resolved; onConnectionAcquired may replace it later.
       getCallStat(call)?.also { callStat ->
           callStat.quicStat.host = domainName
       }
    }
    
    fun onRequestBodyEnd(call: Call, byteCount: Long) {
        call.getTimeStat()?.markRequestBodyEnd()
    }
    
    fun onRequestBodyStart(call: Call) {
        call.getTimeStat()?.markRequestBodyStart()
    }
    
    fun onRequestHeadersEnd(call: Call, request: Request) {
        call.getTimeStat()?.markRequestHeadersEnd()
    }

    fun onRequestHeadersStart(call: Call) {
        call.getTimeStat()?.markRequestHeadersStart()
    }
    
    fun onResponseHeadersStart(call: Call) {
        call.getTimeStat()?.markResponseHeadersStart()
        // requestDuration is the gap from request headers start to response headers start. It is
        // only kept when a CallStat exists.
        if (getCallStat(call) == null) {
            return
        }
        call.getTimeStat()?.also { timing ->
            requestDuration = timing.responseHeadersStart - timing.requestHeadersStart
       }
    }

    fun onResponseBodyStart(call: Call) {
        call.getTimeStat()?.markResponseBodyStart()
    }
    
    fun onResponseHeadersEnd(call: Call, response: Response) {
        call.getTimeStat()?.markResponseHeadersEnd()

       // The response code is written onto the request even when no CallStat is bound.
       RequestExtFunc.setResponseCode(call.request(), response.N().defaultInt())

       getCallStat(call)?.also { callStat ->
           val httpCode = response.N().defaultInt()
           statHelper?.reportResponseCode(callStat, httpCode)

           call.getTimeStat()?.also { timing ->
               if (isHttp3(callStat.commonStat.protocol)) {
                   // For QUIC, the network cost covers request headers start to response headers
                   // end. It is reported at once as a successful QUIC response.
                   val netCostTime = timing.responseHeadersEnd - timing.requestHeadersStart
                   callStat.quicStat.netCostTime = netCostTime
                   statHelper?.reportQuicResponse(callStat, true)
               }
               // Spans the same interval as requestDuration plus the wait for the headers to
               // finish. So it includes the request time, not only the response time.
               responseDuration = timing.responseHeadersEnd - timing.requestHeadersStart
           }
           // A 3xx response appends no times, sends no end report and leaves isSuccess alone. The
           // durations stay on the helper for the next attempt.
           if (httpCode in 300..399) {
               // droped
           } else {
               accumulateTimes(callStat)
               statHelper?.reportCallEnd(callStat, true)
               callStat.isSuccess = true
            }
        }
    }
    
    fun onCallEnd(call: Call) {
        call.getTimeStat()?.markCallEnd()

        // Response body time is end minus start of the body marks. It is recorded on the QUIC or
        // HTTP stat to match the protocol, then the end is reported as successful.
        getCallStat(call)?.also { callStat ->
            if (isHttp3(callStat.commonStat.protocol)) {
                call.getTimeStat()?.also { timing ->
                    callStat.quicStat.responseBodyTime = timing.responseBodyEnd - timing.responseBodyStart
                    statHelper?.reportQuicEnd(callStat, true)
                }
            } else {
                call.getTimeStat()?.also { timing ->
                    callStat.httpStat.responseBodyTime = timing.responseBodyEnd - timing.responseBodyStart
                    statHelper?.reportHttpEnd(callStat, true)
                }
            }
        }
    }
    
    fun onResponseBodyEnd(call: Call, byteCount: Long) {
        call.getTimeStat()?.markResponseBodyEnd()
    }
    
    fun onRequestFinished(call: Call, isSuccess: Boolean) {
        // No implement.
    }
    
    fun onCallResult(call: Call, isSuccess: Boolean, response: Response?) {
        // No implement.
    }

    fun onSecureConnectEnd(call: Call, handshake: Handshake?) {
        call.getTimeStat()?.markTlsEnd()

       if (getCallStat(call) == null) {
           return
       }

       call.getTimeStat()?.also { timing ->
           val secureCost = timing.tlsEnd - timing.tlsStart
           // Same repeat rule as DNS and connect. secureConnectDuration is kept only for
           // accumulateTimes, with no QUIC field.
           if (secureConnectDuration > 0) {
               extraTime.addSecureConnectTime(secureCost)
           }
           // 累计连接消耗的时间
           secureConnectDuration = secureCost
       }
    }

    fun onSecureConnectStart(call: Call) {
        call.getTimeStat()?.markTlsStart()
    }

    fun onRetry(call: Call) {
        // Acts only when the CallStat lists more than one attempt; a null list counts as one. It
        // appends the last attempt's times first, because resetTimes then zeroes them.
        var callStat: CallStat? = getCallStat(call) ?: return
        // 有多条记录时才处理
        if (callStat?.commonStat?.attempts?.size ?: 1 > 1) {
            // 1.记录当次的时间数据
            accumulateTimes(callStat)
            // 2.然后复用callStat的时候，我们清空时间数据和事件数据
            resetTimes(callStat)
        }
    }
}
