/*
 * Wraps an OkHttp EventListener and fans each callback out to the base class, the optional wrapped
 * listener, the optional INetworkEvent dispatcher and the optional CallTrackHelper. It then stamps
 * timing marks on the per-call time object from CallExtFunc. callStart creates a CallStat through
 * statHelper and attaches it to the call; later callbacks look it up and skip all statistics when
 * it is absent. Phase durations derived from the marks are kept in instance fields and appended to
 * the CallStat lists by applyTimings on a non-3xx response, on an uncompleted failure, or when a
 * further stream begins. Reports go out through statHelper, choosing QUIC or TCP by the recorded
 * protocol string. Because the durations live on the listener rather than on the call, events from
 * calls running at the same time on one instance would mix their values.
 */
package com.heytap.okhttp.extension

import android.os.SystemClock
import com.heytap.common.Event.*
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.ICall
import com.heytap.common.iinterface.INetworkEvent
import com.heytap.common.util.defaultInt
import com.heytap.common.util.defaultString
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.bean.CallStat
import com.heytap.nearx.taphttp.statitics.bean.ExtraTime
import com.heytap.okhttp.extension.track.CallTrackHelper
import com.heytap.okhttp.extension.util.CallExtFunc
import com.heytap.okhttp.extension.util.RequestExtFunc
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * EventListener Agent Class
 */
class EventListenerStub(val eventListener: EventListener?, val dispatcher: INetworkEvent?,
                        val statHelper: HttpStatHelper?) : EventListener() {
    /**
     * Last DNS delta for the current stream; a nonzero value when dnsEnd fires again marks a
     * repeat, so the new delta is also added to extraTime.
     */
    private var dnsDuration: Long = 0
    private var connectDuration: Long = 0
    private var secureConnectDuration: Long = 0
    /**
     * Time from request headers start to response headers start, set in responseHeadersStart and
     * possibly recomputed in callFailed.
     */
    private var responseWaitDuration: Long = 0
    /**
     * Time from request headers start to response headers end; zeroed on failure.
     */
    private var responseHeaderDuration: Long = 0
    /**
     * Collects durations of repeated DNS, connect and TLS phases; its string form is appended to
     * httpStat.extraTimes in connectionAcquired and connectFailed, and then it is reset.
     */
    private var extraTime = ExtraTime()
    /**
     * Built only when statHelper is non-null; every use is null-safe, so without a helper the
     * tracking calls are skipped.
     */
    private val trackHelper = if (statHelper != null) CallTrackHelper(statHelper) else null

    private fun getCallStat(call: Call): CallStat? {
        return CallExtFunc.getCallStat(call)
    }

    /**
     * Case-insensitive match; a null protocol gives false, so an unset protocol takes the TCP
     * branch.
     */
    private fun isQuic(protocol: String?): Boolean {
        return "QUIC".equals(protocol, ignoreCase = true)
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        eventListener?.callEnd(call)
        dispatcher?.dispatch(CALL_END, call.toICall())
        trackHelper?.onCallEnd(call)

        // The call end is marked before the statistics read the time object.
        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markCallEnd()
        }

        // Reports the response body duration only for calls with a CallStat and time info; for
        // example, body start 100 and end 350 give 250.
        val callStat = getCallStat(call)
        if (callStat != null) {
            if (isQuic(callStat.commonStat.protocol)) {
                // Looks up the same time object again; if it is missing, no report is sent from
                // this branch.
                val info = CallExtFunc.getTimeStat(call)
                info?.apply {
                    callStat.quicStat.responseBodyDuration = responseBodyEnd - responseBodyStart
                    statHelper?.reportQuic(callStat, true)
                }
            } else {
                val info = CallExtFunc.getTimeStat(call)
                info?.apply {
                    callStat.httpStat.responseBodyDuration = responseBodyEnd - responseBodyStart
                    statHelper?.reportTcp(callStat, true)
                }
            }
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        eventListener?.callFailed(call, ioe)
        dispatcher?.dispatch(CALL_FAILED, call.toICall(), ioe)
        trackHelper?.onCallFailed(call, ioe)
        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markCallEnd()
        }

        val callStat = getCallStat(call)
        // completed is set in responseHeadersEnd for non-3xx codes, so a failure after a reported
        // response, such as while reading the body, is not reported again as a failure.
        if (callStat != null && !callStat.completed) {
            statHelper?.onFailed(callStat, ioe)
            val info = CallExtFunc.getTimeStat(call)
            info?.apply {
                // Recomputed only when responseHeadersStart fired after the request headers of this
                // stream. The header duration is zeroed, since no headers finished on this failure.
                if (responseHeadersStart >= requestHeadersStart) {
                    responseWaitDuration = responseHeadersStart - requestHeadersStart
                }
                responseHeaderDuration = 0
                // Records whatever durations the current stream gathered before the failure, with
                // the header duration at zero.
                applyTimings(callStat)
            }
            // The general report is sent first, then the protocol-specific one, both flagged
            // unsuccessful.
            statHelper?.report(callStat, false)
            if (isQuic(callStat.commonStat.protocol)) {
                statHelper?.reportQuic(callStat, false)
            } else {
                statHelper?.reportTcp(callStat, false)
            }
        }

    }

    override fun callStart(call: Call) {
        super.callStart(call)
        eventListener?.callStart(call)
        dispatcher?.dispatch(CALL_START, call.toICall())
        trackHelper?.onCallStart(call)

        // The start mark is set before the CallStat exists, so it does not depend on statHelper.
        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markCallStart()
        }

        val url = call.request().url
        // If statHelper is null or startRequest returns null, nothing is attached and every later
        // statistics branch for this call is skipped.
        statHelper?.startRequest(url.host, url.port, call.request().method)?.run {
            attachCallStat(call, this)
        }
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        eventListener?.connectEnd(call, inetSocketAddress, proxy, protocol)
        // A null protocol is replaced by a plain object so the dispatch always receives a non-null
        // argument.
        dispatcher?.dispatch(CONNECTION_END, call.toICall(), inetSocketAddress, proxy, protocol
                ?: Any(), call.request().url.toString())
        trackHelper?.onConnectEnd(call, inetSocketAddress, proxy, protocol)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markSocketEnd()
        }

        val callStat = CallExtFunc.getCallStat(call)
        if (callStat != null) {
            // Example: a first socket from 10 to 60 sets connectDuration to 50 without touching
            // extraTime; a second connect of 40 on the same stream adds 40 to extraTime and
            // overwrites the field with 40.
            val info = CallExtFunc.getTimeStat(call)
            (info?.socketEnd?.minus(info.socketStart))?.let { l ->
                if (connectDuration > 0) {
                    extraTime.addConnectDuration(l)
                }
                connectDuration = l
                // Written to quicStat whatever the protocol, while the httpStat copy waits for
                // applyTimings.
                callStat.quicStat.connectDuration = l
            }
        }

    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        eventListener?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        dispatcher?.dispatch(CONNECTION_FAILED, call.toICall(), inetSocketAddress, proxy, ioe)
        trackHelper?.onConnectFailed(call, inetSocketAddress, proxy, protocol, ioe)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            // Marks the connect end rather than the socket end, so the socket delta used in
            // connectEnd is not updated here.
            markConnectEnd()
        }

        val callStat = CallExtFunc.getCallStat(call)
        callStat?.apply {
            // Falls back to an empty string when CallExtFunc has no connect IP.
            commonStat.ip = CallExtFunc.getConnectIp(call) ?: ""
            // The QUIC check reads the protocol recorded so far, before it is overwritten below
            // with the failed attempt's protocol or "HTTP" when that is null.
            if (isQuic(commonStat.protocol)) {
                quicStat.secureConnectDuration = CallExtFunc.getQuicConnectTime(call)
                        ?: 0L
            }
            commonStat.protocol = protocol?.name ?: "HTTP"
            // Flushes the repeat durations gathered up to this failure into the stat, so they are
            // stored once.
            httpStat.extraTimes.add(extraTime.toString())
            extraTime.reset()
            statHelper?.onConnectFailed(this, inetSocketAddress.address?.hostAddress.defaultString(),
                    DnsType.fromCode(CallExtFunc.getDnsType(call).defaultInt()), ioe)
        }
    }

    override fun connectSocketEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectSocketEnd(call, inetSocketAddress, proxy)
        eventListener?.connectSocketEnd(call, inetSocketAddress, proxy)
        // Only forwarded to the wrapped listener and the track helper; no dispatcher event and no
        // timing mark.
        trackHelper?.onConnectSocketEnd(call, inetSocketAddress, proxy)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        eventListener?.connectStart(call, inetSocketAddress, proxy)
        dispatcher?.dispatch(CONNECTION_START, call.toICall(), inetSocketAddress, proxy)
        trackHelper?.onConnectStart(call, inetSocketAddress, proxy)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markSocketStart()
        }

        // Each new connect attempt clears the stored attempt time to zero.
        CallExtFunc.setConnectAttemptTime(call, 0L)
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        eventListener?.connectionAcquired(call, connection)
        CallExtFunc.setConnectionProtocol(call, connection.route().address.r())
        dispatcher?.dispatch(CONNECTION_ACQUIRED, call.toICall(), connection.route().socketAddress ?: "")
        trackHelper?.onConnectionAcquired(call, connection)
        // defaultString supplies the fallback when the route has no resolved address; the same IP
        // is also stored on the request below.
        val ip = connection.route().socketAddress.address?.hostAddress.defaultString()
        val callStat = getCallStat(call)
        if (callStat != null) {
            callStat.commonStat.ip = ip
            callStat.commonStat.protocol = connection.protocol()?.name.defaultString()
            // As in connectFailed, repeat durations gathered before this connection are flushed
            // and extraTime starts over.
            callStat.httpStat.extraTimes.add(extraTime.toString())
            extraTime.reset()
            statHelper?.onConnectionAcquired(callStat, connection.route().socketAddress.address?.hostAddress.defaultString(),
                    DnsType.fromCode(connection.route().e().defaultInt()), connection.route().address.r())
            // Overrides the domain name stored in dnsStart, but only when the route's socket
            // address has an InetAddress.
            connection.route().socketAddress.address?.hostName?.run {
                callStat.quicStat.hostName = this
            }
        }
        // Runs even without a CallStat, so the remote IP is always set on the request.
        RequestExtFunc.setRemoteIp(call.request(), ip)
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        eventListener?.connectionReleased(call, connection)
        // Connection release is forwarded only; it changes no timing or statistics.
        dispatcher?.dispatch(CONNECTION_RELEASED, call.toICall(), connection)
        trackHelper?.onConnectionReleased(call, connection)
    }


    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        eventListener?.dnsEnd(call, domainName, inetAddressList)
        dispatcher?.dispatch(DNS_END, call.toICall(), domainName, inetAddressList)
        trackHelper?.onDnsEnd(call, domainName, inetAddressList)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markDnsEnd()
        }

        val callStat = getCallStat(call)
        if (callStat != null) {
            val info = CallExtFunc.getTimeStat(call)
            // Same repeat rule as connectEnd: a later lookup with dnsDuration already nonzero adds
            // its delta to extraTime before replacing the field.
            info?.dnsEnd?.minus(info.dnsStart)?.let { l ->
                if (dnsDuration > 0) {
                    extraTime.addDnsDuration(l)
                }
                dnsDuration = l
                callStat.quicStat.dnsDuration = l
            }
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        eventListener?.dnsStart(call, domainName)
        dispatcher?.dispatch(DNS_START, call.toICall(), domainName)
        trackHelper?.onDnsStart(call, domainName)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markDnsStart()
        }

        val callStat = getCallStat(call)
        if (callStat != null) {
            // The host name from DNS may later be replaced by the route address host name in
            // connectionAcquired.
            callStat.quicStat.hostName = domainName
        }
    }

    /**
     * Not an override: secureConnectEnd is not overridden here, so TLS-end handling runs only when
     * this method is called directly. The tlsResume value goes only to the track helper.
     */
    fun onSecureConnectEnd(call: Call, handshake: Handshake?, tlsResume: Int?) {
        super.secureConnectEnd(call, handshake)
        eventListener?.secureConnectEnd(call, handshake)
        dispatcher?.dispatch(SECURE_CONNECT_END, call.toICall(), handshake ?: Any(), call.request().url.toString())
        trackHelper?.onSecureConnectEnd(call, handshake, tlsResume)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markTlsEnd()
        }

        val callStat = getCallStat(call)
        if (callStat != null) {
            val info = CallExtFunc.getTimeStat(call)
            // The TLS delta follows the same repeat rule as DNS and connect, but it is not written
            // to quicStat; it reaches httpStat only through applyTimings.
            info?.tlsEnd?.minus(info.tlsStart)?.let { l ->
                if (secureConnectDuration > 0) {
                    extraTime.addSecureConnectDuration(l)
                }
                secureConnectDuration = l
            }
        }
    }

    override fun newSteam(call: Call) {
        super.newSteam(call)
        eventListener?.newSteam(call)
        trackHelper?.onNewStream(call)
        val callStat: CallStat? = getCallStat(call)
        // With a single stream nothing happens; from the second stream on, the previous stream's
        // durations are appended and then cleared, so each stream adds one entry per list.
        if (callStat != null && callStat.commonStat.streamList.size > 1) {
            applyTimings(callStat)
            resetTimings(callStat)

        }
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        eventListener?.requestBodyEnd(call, byteCount)
        dispatcher?.dispatch(REQUEST_BODY_END, call.toICall(), byteCount)
        trackHelper?.onRequestBodyEnd(call, byteCount)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            // The request body marks are not read anywhere in this class.
            markRequestBodyEnd()
        }

    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        eventListener?.requestBodyStart(call)
        dispatcher?.dispatch(REQUEST_BODY_START, call.toICall())
        trackHelper?.onRequestBodyStart(call)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markRequestBodyStart()
        }

    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        eventListener?.requestHeadersEnd(call, request)
        dispatcher?.dispatch(REQUEST_HEADER_END, call.toICall(), request)
        trackHelper?.onRequestHeadersEnd(call, request)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markRequestHeadersEnd()
        }

    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        eventListener?.requestHeadersStart(call)
        dispatcher?.dispatch(REQUEST_HEADER_START, call.toICall())
        trackHelper?.onRequestHeadersStart(call)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markRequestHeadersStart()
        }

    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        eventListener?.responseBodyEnd(call, byteCount)
        dispatcher?.dispatch(RESPONSE_BODY_END, call.toICall(), byteCount)
        trackHelper?.onResponseBodyEnd(call, byteCount)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            // The body start and end marks are read in callEnd to compute the response body
            // duration.
            markResponseBodyEnd()
        }

    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        eventListener?.responseBodyStart(call)
        dispatcher?.dispatch(RESPONSE_BODY_START, call.toICall())
        trackHelper?.onResponseBodyStart(call)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markResponseBodyStart()
        }

    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        eventListener?.responseHeadersEnd(call, response)
        dispatcher?.dispatch(RESPONSE_HEADER_END, call.toICall(), response)
        trackHelper?.onResponseHeadersEnd(call, response)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markResponseHeadersEnd()
        }
        // The code is stored on the request even when there is no CallStat.
        RequestExtFunc.setResponseCode(call.request(), response.code.defaultInt())
        val callStat: CallStat? = getCallStat(call)
        if (callStat != null) {
            val code = response.code.defaultInt()
            statHelper?.onResponseCode(callStat, code)
            val info = CallExtFunc.getTimeStat(call)
            info?.apply {
                if (isQuic(callStat.commonStat.protocol)) {
                    // Example: request headers starting at 200 and response headers ending at 480
                    // give 280 for both the QUIC header duration and the field below.
                    callStat.quicStat.responseHeaderDuration = responseHeadersEnd - requestHeadersStart
                    statHelper?.onQuicResponse(callStat, true)
                }
                responseHeaderDuration = responseHeadersEnd - requestHeadersStart
            }
            // Redirect responses (3xx) are not reported yet
            if (code < 300 || code > 399) {
                // For a 3xx code the fields are kept and completed stays false, so a later failure
                // on this call can still report; a 200 is appended, reported and marked complete
                // here.
                applyTimings(callStat)
                statHelper?.report(callStat, true)
                callStat.completed = true
            }
        }
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        eventListener?.responseHeadersStart(call)
        dispatcher?.dispatch(RESPONSE_HEADER_START, call.toICall())
        trackHelper?.onResponseHeadersStart(call)
        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            markResponseHeadersStart()
        }

        val callStat: CallStat? = getCallStat(call)
        if (callStat != null) {
            val info = CallExtFunc.getTimeStat(call)
            // The elvis return leaves the callback when the time object is missing, keeping the
            // previous value.
            responseWaitDuration = info?.responseHeadersStart?.minus(info.requestHeadersStart)
                    ?: return
        }
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        eventListener?.secureConnectStart(call)
        dispatcher?.dispatch(SECURE_CONNECT_START, call.toICall())
        trackHelper?.onSecureConnectStart(call)

        val callInfo = CallExtFunc.getTimeStat(call)
        callInfo?.apply {
            // Only the start mark is set; the TLS delta is computed in onSecureConnectEnd.
            markTlsStart()
        }
    }


    private fun attachCallStat(call: Call, callStat: CallStat) {
        // Stores the stat on the call, where getCallStat and CallExtFunc.getCallStat find it in
        // later callbacks.
        CallExtFunc.setCallStat(call, callStat)
    }

    /**
     * Appends one entry to each of the five lists per call, so entries at the same index belong to
     * the same stream.
     */
    private fun applyTimings(callStat: CallStat) {
        callStat.httpStat.dnsDurations.add(dnsDuration)
        callStat.httpStat.connectDurations.add(connectDuration)
        callStat.httpStat.secureConnectDurations.add(secureConnectDuration)
        callStat.httpStat.responseWaitDurations.add(responseWaitDuration)
        callStat.httpStat.responseHeaderDurations.add(responseHeaderDuration)

    }

    /**
     * Clearing the protocol makes isQuic false until connectionAcquired or connectFailed sets it
     * again; the stream start time is taken from SystemClock.uptimeMillis.
     */
    private fun resetTimings(callStat: CallStat) {
        dnsDuration = 0L
        connectDuration = 0L
        secureConnectDuration = 0L
        responseWaitDuration = 0L
        responseHeaderDuration = 0L
        extraTime.reset()

        callStat.commonStat.protocol = ""

        callStat.quicStat.streamStartTime = SystemClock.uptimeMillis()
        callStat.quicStat.dnsDuration = 0L
        callStat.quicStat.connectDuration = 0L
        callStat.quicStat.responseHeaderDuration = 0L
        callStat.quicStat.quicStreamList.clear()
    }

    /**
     * Builds a new adapter on each dispatch that exposes only tag lookup, delegating to the call's
     * current request.
     */
    private fun Call.toICall(): ICall {
        return object : ICall {
            override fun <T : Any?> tag(type: Class<out T>): T? {
                return this@toICall.request().tag(type)
            }
        }
    }
}
