/*
 * Collects timing and outcome details for one OkHttp call from event callbacks and reports them as
 * a single track event. Each start callback stamps SystemClock.uptimeMillis and sets currentStage.
 * The matching end callback stores the duration both in a scalar and in a per-occurrence list.
 * onNewStream opens a RetryRquest and a ConnInfo, and the connect, acquire and failure callbacks
 * fill these in; onConnectStart adds one ConnRetry per IP attempt. pendingFlags holds one bit for
 * the call and one for each started race leg, and reportTrack runs only when the last bit clears.
 * No field is reset after a report, so state accumulates over every callback the instance
 * receives.
 */
package com.heytap.okhttp.extension.track

import android.os.Build
import android.os.SystemClock

import com.heytap.common.Logger
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.util.defaultValue
import com.heytap.nearx.net.track.TrackAdapter
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatRateHelper
import com.heytap.okhttp.extension.track.bean.CallStage
import com.heytap.okhttp.extension.track.bean.ConnInfo
import com.heytap.okhttp.extension.track.bean.ConnRetry
import com.heytap.okhttp.extension.track.bean.RaceInfo
import com.heytap.okhttp.extension.track.bean.RaceQuicInfo
import com.heytap.okhttp.extension.track.bean.RaceTcpInfo
import com.heytap.okhttp.extension.track.bean.RetryRquest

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
 * okhttp的call日志埋点
 */
class CallTrackHelper(private val statHelper: HttpStatHelper) {
    /**
     * Duration of the latest DNS lookup, set by onDnsEnd from dnsStartTime; a later lookup
     * overwrites it.
     */
    private var dnsTime: Long = 0
    /**
     * Failed connect attempts in the current stream: zeroed by onNewStream, incremented by
     * onConnectFailed, and fed to setAttemptCount and setConnCount.
     */
    private var connectAttempt: Int = 0
    /**
     * Counts every onConnectFailed across all streams of the call.
     */
    private var totalFailedIpCount: Int = 0
    /**
     * Counts both successful (onConnectEnd) and failed (onConnectFailed) connects across all
     * streams.
     */
    private var totalConnCount: Int = 0
    /**
     * ConnInfo of the current stream, also held in connInfoList; while it is null, the connect
     * callbacks skip their per-stream updates.
     */
    private var currentConnInfo: ConnInfo? = null
    /**
     * Replaced by onRaceStart; the race result callbacks write into it, and onConnectStart
     * attaches it to each ConnRetry while isRace is set.
     */
    private var raceInfo: RaceInfo? = null
    /**
     * Each of these start stamps is read from SystemClock.uptimeMillis, and a duration is the end
     * reading minus the matching stamp.
     */
    private var dnsStartTime: Long = 0L
    private var connectStartTime: Long = 0L
    private var connectAttemptStartTime: Long = 0
    private var callStartTime: Long = 0
    private var requestHeadersStartTime: Long = 0
    private var requestBodyStartTime: Long = 0
    private var responseHeadersStartTime: Long = 0
    private var responseBodyStartTime: Long = 0
    /**
     * Latest value of each phase; the matching *_list field keeps one entry per occurrence across
     * retried streams.
     */
    private var writeHeaderTime: Long = 0
    private var writeBodyTime: Long = 0
    private var readHeaderTime: Long = 0
    private var readBodyTime: Long = 0
    /**
     * Set by onRaceStart and never cleared here, so is_race is true if any stream of the call
     * raced.
     */
    private var isRace: Boolean = false
    /**
     * Read once in onCallStart and copied into each new ConnInfo by onNewStream, so onCallStart
     * must run before onNewStream for streams to carry it.
     */
    private var carrier = ""
    private var raceStartTime: Long = 0
    /**
     * Set at the start of each phase. onStreamFailed and onConnectFailed record it as the failing
     * stage, and onStreamFailed books connect failures only while it is SOKCET_CONNECT or
     * TLS_CONNECT.
     */
    private var currentStage: String = CallStage.UNKNWON.value()

    /**
     * f0-callStart  f1-raceQUIC  f2-raceTCP
     */
    private var pendingFlags = 1 or 0 or 0

    private val logger: Logger = statHelper.logger()

    /**
     * Collects key/value pairs from many callbacks (call start, response headers, body sizes, call
     * end) and sends them together in reportTrack.
     */
    private val trackAdapter: TrackAdapter =
        TrackAdapter.create(statHelper.context(), statHelper.appId(), logger)

    /**
     * Gates reporting: reportTrack checks shouldReport first and calls increaseReportCount only
     * when it goes on to send.
     */
    private var statRateHelper: StatRateHelper = statHelper.statRateHelper()

    /**
     * May be null; the network, carrier and GSLB key fields then come out as null or the text
     * "null".
     */
    private val deviceInfo: DeviceInfo? = statHelper.deviceInfo()

    /**
     * Looked up from HeyCenter on first access, which happens in onCallStart through
     * obtainApkInfo, and then kept for the life of this helper.
     */
    private val apkInfo: IApkInfo? by lazy {
        HeyCenter.getService(IApkInfo::class.java)
    }

    private val TAG = "CallTrackHelper"

    /**
     * 上报以上数据
     */
    private fun reportTrack() {
        // When sampling declines, nothing is sent and the report count stays unchanged.
        if (!statRateHelper.shouldReport()) {
            return
        }
        // Scalars carry the last measurement of each phase, while the *_list keys carry every
        // measurement. With two streams, write_header_time_list holds two values and
        // write_header_time holds the second.
        trackAdapter
            .add("dns_time", dnsTime.toString())
            .add("connect_time", connectTime.toString())
            .add("connect_time_list", connectTimeList.toString().encodeList())
            .add("tls_time", tlsTime.toString())
            .add(
                "tls_time_list",
                tlsTimeList.toString().encodeList()
            )
            .add("write_header_time", writeHeaderTime.toString())
            .add("write_header_time_list", writeHeaderTimeList.toString().encodeList())
            .add("write_body_time", writeBodyTime.toString())
            .add("write_body_time_list", writeBodyTimeList.toString().encodeList())
            .add("request_time", requestTime.toString())
            .add("request_time_list", requestTimeList.toString().encodeList())
            .add("read_header_time", readHeaderTime.toString())
            .add("read_header_time_list", readHeaderTimeList.toString().encodeList())
            .add("read_body_time", readBodyTime.toString())
            .add("read_body_time_list", readBodyTimeList.toString().encodeList())
            .add("dest_ip", destIp)
            .add("protocol", protocol)
            .add("conn_extra", connInfoList.toString().encodeList())
            .add("is_race", isRace.toString())
            .add("total_failed_ip_count", totalFailedIpCount.toString())
            .add("total_conn_count", totalConnCount.toString())
            .add("retry_count", retryCount.toString())
            .add("is_reuse", (currentConnInfo?.isReuse()).toString())
            .add("tls_version", tlsVersion)
            .add("tap_glsb_key", deviceInfo?.glsbKey())
        // ConnInfo starts as reused and only onConnectStart clears that, so is_reuse is true when
        // the stream took a pooled connection. tls_resume is sent only for a fresh connection, and
        // it stays -1 if no handshake ended.
        if (currentConnInfo?.isReuse() != true) {
            trackAdapter.add("tls_resume", tlsResume?.toString())
        }
        statRateHelper.increaseReportCount()
        // Sends everything added to trackAdapter so far as one event.
        trackAdapter.report(20214, "10000", "10012")
    }

    fun onResponseHeadersEnd(call: Call, response: Response) {

        logger.d(TAG, "responseHeadersEnd ${call.request().url}")
        // Spans from onResponseHeadersStart to the end of header reading.
        readHeaderTime = SystemClock.uptimeMillis() - responseHeadersStartTime
        readHeaderTimeList.add(readHeaderTime)
        // Falls back to an empty string when the response lacks this header.
        val ipSource = response.header("X-IP-Source", "")
        trackAdapter.add("response_code", response.code.toString())
        trackAdapter.add("X-IP-Source", ipSource)
    }

    fun onResponseHeadersStart(call: Call) {
        logger.d(TAG, "responseHeadersStart ${call.request().url}")
        responseHeadersStartTime = SystemClock.uptimeMillis()
        // Measured from the start of header writing, so it covers header write, body write and the
        // wait for the server. With headers starting at 1000 and response headers at 1250,
        // requestTime is 250.
        requestTime = responseHeadersStartTime - requestHeadersStartTime
        requestTimeList.add(requestTime)
        currentStage = CallStage.READ_HEADER.value()
    }

    fun onSecureConnectEnd(call: Call, handshake: Handshake?, resume: Int?) {
        logger.d(TAG, "secureConnectEnd ${call.request().url}")
        // Spans from onSecureConnectStart; the resume value is stored as given and may be null.
        tlsTime = SystemClock.uptimeMillis() - tlsStartTime
        tlsTimeList.add(tlsTime)
        // Holds the Java name of the negotiated TLS version, or null when there is no handshake.
        tlsVersion = getTlsVersionName(handshake)
        tlsResume = resume
    }

    fun onSecureConnectStart(call: Call) {
        logger.d(TAG, "secureConnectStart ${call.request().url}")
        tlsStartTime = SystemClock.uptimeMillis()
        currentStage = CallStage.TLS_CONNECT.value()
    }

    /**
     * Each list gains one entry per measurement in call order and is never cleared, so a retried
     * stream appends to it.
     */
    private var writeHeaderTimeList: MutableList<Long> = mutableListOf()

    private var writeBodyTimeList: MutableList<Long> = mutableListOf()

    private var readHeaderTimeList: MutableList<Long> = mutableListOf()

    private var readBodyTimeList: MutableList<Long> = mutableListOf()

    private var requestTimeList: MutableList<Long> = mutableListOf()

    private var tlsTimeList: MutableList<Long> = mutableListOf()

    private var connectTimeList: MutableList<Long> = mutableListOf()


    private var connectTime: Long = 0

    private var requestTime: Long = 0

    private var tlsTime: Long = 0

    private var tlsVersion: String? = null

    private var tlsStartTime: Long = 0L

    /**
     * Stays -1 until onSecureConnectEnd stores the handshake's resume value.
     */
    private var tlsResume: Int? = -1

    /**
     * 重试的次数
     */
    private var retryCount: Int = -1
    /**
     * One ConnInfo per stream, appended by onNewStream and serialized into conn_extra.
     */
    private val connInfoList: MutableList<ConnInfo> = mutableListOf()

    /**
     * 当前的请求
     */
    private var currentRetryRequest: RetryRquest? = null

    /**
     * 当前连接重试的信息
     */
    private var currentConnRetry: ConnRetry? = null

    /**
     * Address of the latest connect start or acquired connection; it is sent as dest_ip and copied
     * into ConnInfo and RetryRquest.
     */
    private var destIp = ""

    /**
     * Set by onConnectEnd, onConnectFailed (non-null only) and onConnectionAcquired; the last
     * writer wins.
     */
    private var protocol = ""


    /**
     * One RetryRquest per stream. The last entry receives the stream-failure details and the final
     * cost.
     */
    private val retryRequestList: MutableList<RetryRquest> = mutableListOf()

    /**
     * Stamped by onNewStream; stream cost in onStreamFailed, onCallEnd and onCallFailed is
     * measured from here.
     */
    private var streamStartTime: Long = 0L

    fun onStreamFailed(call: Call, e: Exception) {
        logger.d(TAG, "streamFailed ${call.request().url},start recover judge:${e.exceptionSummary()}")
        //重试 开始建连到失败的事件（异常发生的时候）
        if (CallStage.SOKCET_CONNECT.value() == currentStage
            || CallStage.TLS_CONNECT.value() == currentStage
        ) {
            // Closes out connect timing only when the failure hit during socket or TLS connect, so
            // a failure while reading a body adds no connect_time entry.
            connectTime = SystemClock.uptimeMillis() - connectStartTime
            connectTimeList.add(connectTime)

            currentConnInfo?.apply {
                setConnectCost(connectTime)
                setSuccess(false)

                setExceptionName(e.javaClass.name)
                setExceptionMessage(e.message)
                setCauseName(e.cause?.javaClass?.name)
                setCauseMessage(e.cause?.message)
                setAttemptCount(connectAttempt)
            }
        }
        // Resets the connect timer so that the next stream's onConnectStart starts a fresh one.
        connectStartTime = 0L

        // Records the failure on the latest stream, with its cost since onNewStream and the stage
        // where it failed.
        retryRequestList.lastOrNull()?.apply {
            setCostTime(SystemClock.uptimeMillis() - streamStartTime)
            setExceptionName(e.javaClass.name)
            setExceptionMessage(e.message)
            setCauseName(e.cause?.javaClass?.name)
            setCauseMessage(e.cause?.message)
            setSuccess(false)
            setStage(currentStage)
        }
    }

    fun onCallEnd(call: Call) {
        logger.d(TAG, "callEnd ${call.request().url}")
        // Updates the final cost of the last stream. retry_extra is added only when retryCount >
        // 0, meaning at least two streams ran.
        retryRequestList.lastOrNull()?.apply {
            setCostTime(SystemClock.uptimeMillis() - streamStartTime)
            if (retryCount > 0) {
                trackAdapter.add("retry_extra", retryRequestList.toString().encodeList())
            }
        }
        val currentTime = SystemClock.uptimeMillis()
        // call_time is measured from onCallStart.
        val diff = currentTime - callStartTime
        trackAdapter
            .add("call_success", "true")
            .add("call_time", diff.toString())
        // Clears bit 0, the call bit, which is set when the helper is built. onRaceQuicStart sets
        // value 2 and onRaceTcpStart sets value 4, and their result callbacks toggle those bits.
        // Whichever callback clears the last bit reports: call 1, both races start 7, TCP result
        // 3, call end 2, QUIC result 0, so the report comes from onRaceQuicResult.
        pendingFlags = pendingFlags xor 1
        if (pendingFlags == 0) {
            reportTrack()
        }
    }

    /**
     * Returns null when the handshake or its TLS version is absent.
     */
    fun getTlsVersionName(shake: Handshake?): String? {
        return shake?.tlsVersion?.javaName
    }

    /**
     * Returns the Java name of the negotiated cipher suite, or null without a handshake.
     */
    fun getCipherSuiteName(shake: Handshake?): String? {
        return shake?.cipherSuite?.javaName
    }

    fun onCallFailed(call: Call, ioe: Throwable) {
        logger.d(TAG, "callFailed ${call.request().url} ex ${ioe.exceptionSummary()}")
        // Unlike onCallEnd, a failed call adds retry_extra whenever any stream was opened.
        retryRequestList.lastOrNull()?.apply {
            setCostTime(SystemClock.uptimeMillis() - streamStartTime)
            trackAdapter.add("retry_extra", retryRequestList.toString().encodeList())
        }
        val currentTime = SystemClock.uptimeMillis()
        val diff = currentTime - callStartTime
        trackAdapter
            .add("call_exception", ioe.toString())
            .add("response_code", ioe.responseCodeOf())
            .add("call_success", "false")
            .add("call_time", diff.toString())
        // Uses the same call-bit handling as onCallEnd, so the report still waits for any
        // unfinished race leg.
        pendingFlags = pendingFlags xor 1
        if (pendingFlags == 0) {
            reportTrack()
        }
    }

    fun onCallStart(call: Call) {
        logger.d(TAG, "callStart:${call.request().url}")
        // Start of call_time.
        callStartTime = SystemClock.uptimeMillis()
        // Calling toString on a nullable result yields the text "null" when deviceInfo is absent.
        carrier = deviceInfo?.carrier().toString()
        // Request and device fields are added now and sent later with the report.
        trackAdapter
            .add("method", call.request()?.method)
            .add("sdk_version", "4.9.3.6")
            .add("path", call.request()?.url?.x()?.defaultValue())
            .add("package_name", obtainApkInfo()?.packageName())
            .add("os_version", Build.VERSION.RELEASE)
            .add("model", Build.MODEL)
            .add("network_type", deviceInfo?.networkType())
            .add("network_connected", deviceInfo?.isConnected().toString())
            .add("carrier", carrier)
            .add("domain", call.request().url.F())
    }

    /**
     * The first call triggers the lazy HeyCenter lookup.
     */
    private fun obtainApkInfo(): IApkInfo? {
        return apkInfo
    }

    fun onConnectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?, protocol: Protocol?) {
        logger.d(TAG, "connectEnd ${call.request().url}")
        // A null protocol is stored as the text "null".
        this.protocol = protocol.toString()
        // Measured from the stream's first attempt, so the time spent on failed IPs is included.
        connectTime = SystemClock.uptimeMillis() - connectStartTime
        connectTimeList.add(connectTime)
        totalConnCount += 1
        //更新信息
        currentConnInfo?.apply {
            setConnectCost(connectTime)
            setSuccess(true)
            setAttemptCount(connectAttempt)
        }
        currentRetryRequest?.apply {
            // The +1 counts the successful attempt on top of the failed ones: two failed IPs then
            // a success give connectAttempt 2 and a conn count of 3.
            setConnCount(connectAttempt + 1)
        }
        currentConnRetry?.apply {
            // Per-attempt cost runs from this attempt's own start, unlike connectTime.
            setCostTime(SystemClock.uptimeMillis() - connectAttemptStartTime)
        }
    }

    fun onConnectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy?,
        protocol: Protocol?,
        ioe: IOException
    ) {
        logger.d(TAG, "connectFailed ${call.request().url} ex ${ioe.exceptionSummary()}")
        // Keeps the previous protocol when none is given.
        if(protocol!=null)this.protocol = protocol.toString()
        // connectStartTime is not reset here, so the stream-level connect timer keeps running into
        // the next IP attempt.
        connectAttempt++
        totalFailedIpCount++
        totalConnCount++
        currentConnRetry?.apply {
            // Finishes the ConnRetry opened by the matching onConnectStart, with the cost and the
            // exception details.
            setCostTime(SystemClock.uptimeMillis() - connectAttemptStartTime)

            setSuccess(false)
            setExceptionName(ioe.javaClass.name)
            setExceptionMessage(ioe.message)
            setCauseName(ioe.cause?.javaClass?.name)
            setCauseMessage(ioe.cause?.message)

            setStage(currentStage)
        }

        currentRetryRequest?.apply {
            // After the increment this equals the number of failed attempts so far; a later
            // onConnectEnd raises it by one.
            setConnCount(connectAttempt)
        }

        currentConnInfo?.apply {
            setSuccess(false)
            setAttemptCount(connectAttempt)
        }
    }

    fun onConnectSocketEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?) {
        logger.d(TAG, "connectSocketEnd ${call.request().url}")
    }

    fun onConnectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy?) {
        logger.d(TAG, "connectStart ${call.request().url}")
        // Overwritten on each attempt, so dest_ip ends as the last address tried unless
        // onConnectionAcquired replaces it.
        destIp = inetSocketAddress.address.hostAddress
        connectAttemptStartTime = SystemClock.uptimeMillis()

        // Only the first attempt of a stream sets the start time; onNewStream and onStreamFailed
        // reset it to 0.
        // So connect_time covers every failed IP as well as the final one. For example, with a
        // first attempt at 100, a second at 350 and an end at 500, connect_time is 400.
        connectStartTime = if (connectStartTime == 0L) {
            connectAttemptStartTime
        } else {
            connectStartTime
        }

        // Each attempt adds a ConnRetry to the stream's ConnInfo and becomes currentConnRetry,
        // which onConnectEnd or onConnectFailed later finishes. setReuse(false) marks the stream
        // as opening its own connection.
        currentConnInfo?.apply {
            setIp(destIp)
            setReuse(false)
            val connRetry = ConnRetry()
            // Attaches the RaceInfo from the latest onRaceStart; every attempt until the next race
            // shares that object.
            if (isRace) {
                connRetry.setRaceInfo(raceInfo)
            }
            this.connRetries().add(connRetry)
            currentConnRetry = connRetry
        }

        currentRetryRequest?.apply {
            //更新的信息直接进行赋值
            setIp(destIp)
        }

        // From here until the next stage change, a stream failure is booked as a connect failure.
        currentStage = CallStage.SOKCET_CONNECT.value()
    }

    fun onConnectionAcquired(call: Call, connection: Connection) {
        logger.d(TAG, "connectionAcquired ${call.request().url}")
        // Reads the address from the connection's route; a missing address becomes the text
        // "null".
        destIp = connection.route()?.socketAddress?.address?.hostAddress.toString()
        protocol = connection.protocol().toString()

        currentConnInfo?.apply {
            setIp(destIp)
            // Marks success even for a pooled connection, where no connect callbacks ran.
            setSuccess(true)
        }

        currentRetryRequest?.apply {
            setIp(destIp)
        }
    }

    fun onConnectionReleased(call: Call, connection: Connection) {
        logger.d(TAG, "connectionReleased ${call.request().url}")
    }

    fun onDnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        logger.d(TAG, "dnsEnd ${call.request().url}")
        // Measured from onDnsStart.
        dnsTime = SystemClock.uptimeMillis() - dnsStartTime
    }

    fun onDnsStart(call: Call, domainName: String) {
        logger.d(TAG, "dnsStart ${call.request().url}")
        dnsStartTime = SystemClock.uptimeMillis()
        // Stage value used as is from CallStage.
        currentStage = CallStage.NDS.value()
    }

    fun onNewStream(call: Call) {
        logger.d(TAG, "newSteam:${call.request().url}")
        // retryCount starts at -1, so it becomes 0 on the first stream and counts only the streams
        // after it.
        retryCount += 1
        streamStartTime = SystemClock.uptimeMillis()

        // Per-stream reset: the attempt count and connect timer start over for each new stream.
        connectAttempt = 0
        connectStartTime = 0L
        val rquest = RetryRquest()
        retryRequestList.add(rquest)
        currentRetryRequest = rquest

        // A new ConnInfo starts as reused and not racing; onConnectStart clears reuse and
        // onRaceStart sets the race flag.
        val connInfo = ConnInfo()
        connInfo.setCarrier(carrier)
        connInfo.setRaceFlag(false)
        connInfo.setReuse(true)
        connInfoList.add(connInfo)
        currentConnInfo = connInfo
    }

    fun onRaceQuicResult(call: Call, success: Boolean, e: Throwable?) {
        logger.d(
            TAG,
            "raceQuicResult ${call.request().url} success= $success   ex ${e?.exceptionSummary()}"
        )
        // Without an earlier onRaceStart, raceInfo is null and nothing is recorded, but the QUIC
        // bit is still toggled.
        raceInfo?.apply {
            if (success) {
                // The winner is set only on success.
                setWinner("quic")
            }
            // Each result gets a new RaceQuicInfo, whose cost is measured from the shared
            // raceStartTime.
            this.setQuicInfo(RaceQuicInfo())
            this.quicInfo()?.setCostTime(SystemClock.uptimeMillis() - raceStartTime)
            if (e != null) {
                this.quicInfo()?.setFailed(true)
                this.quicInfo()?.setExceptionName(e.javaClass.name)
                this.quicInfo()?.setExceptionMessage(e.message)
                this.quicInfo()?.setCauseName(e.cause?.javaClass?.name)
                this.quicInfo()?.setCauseMessage(e.cause?.message)
            }
        }
        // Clears the QUIC bit set by onRaceQuicStart; the report fires here if this was the last
        // bit.
        pendingFlags = pendingFlags xor 2
        if (pendingFlags == 0) {
            reportTrack()
        }
    }

    fun onRaceQuicStart(call: Call, connectTimeout: Int) {
        logger.d(TAG, "raceQuicStart  ${call.request().url}" + "connectTimeout: $connectTimeout")
        // Sets the QUIC bit so that the report waits for onRaceQuicResult.
        pendingFlags = pendingFlags or 2
    }

    fun onRaceStart(call: Call) {
        logger.d(TAG, "raceStart ")
        // Both race legs measure their cost from this one stamp.
        raceStartTime = SystemClock.uptimeMillis()
        //赛跑信息通过此处刷新
        raceInfo = RaceInfo()
        currentConnInfo?.apply {
            setRaceFlag(true)
        }
        isRace = true
    }

    fun onRaceTcpResult(call: Call, success: Boolean, e: Throwable?, protocol: Protocol?) {
        logger.d(
            TAG,
            "raceTcpResult ${call.request().url} success= $success  protocol= ${protocol?.name?.defaultValue()}" +
                    "   ex ${e?.exceptionSummary()}"
        )
        raceInfo?.apply {
            if (success) {
                // For TCP, the winner is recorded as the protocol's name.
                setWinner(protocol?.name?.defaultValue())
            }
            // Each result gets a new RaceTcpInfo, whose cost is measured from the shared
            // raceStartTime.
            this.setTcpInfo(RaceTcpInfo())
            tcpInfo()?.setCostTime(SystemClock.uptimeMillis() - raceStartTime)
            if (e != null) {
                tcpInfo()?.setFailed(true)
                tcpInfo()?.setExceptionName(e.javaClass.name)
                tcpInfo()?.setExceptionMessage(e.message)
                tcpInfo()?.setCauseName(e.cause?.javaClass?.name)
                tcpInfo()?.setCauseMessage(e.cause?.message)
            }
        }
        // Clears the TCP bit set by onRaceTcpStart; the report fires here if this was the last
        // bit.
        pendingFlags = pendingFlags xor 4
        if (pendingFlags == 0) {
            reportTrack()
        }
    }

    fun onRaceTcpStart(call: Call) {
        logger.d(TAG, "raceTcpStart ${call.request().url}")
        // Sets the TCP bit so that the report waits for onRaceTcpResult.
        pendingFlags = pendingFlags or 4
    }

    fun onRequestBodyEnd(call: Call, byteCount: Long) {
        logger.d(TAG, "requestBodyEnd ${call.request().url}")
        // Spans from onRequestBodyStart.
        writeBodyTime = SystemClock.uptimeMillis() - requestBodyStartTime
        writeBodyTimeList.add(writeBodyTime)
        // Byte count of the request body as given by the caller.
        trackAdapter.add("request_body_size", byteCount.toString())
    }

    fun onRequestBodyStart(call: Call) {
        logger.d(TAG, "requestBodyStart ${call.request().url}")
        requestBodyStartTime = SystemClock.uptimeMillis()
        currentStage = CallStage.WRITE_BODY.value()
    }

    fun onRequestHeadersEnd(call: Call, request: Request) {
        logger.d(TAG, "requestHeadersEnd ${call.request().url}")
        writeHeaderTime = SystemClock.uptimeMillis() - requestHeadersStartTime
        writeHeaderTimeList.add(writeHeaderTime)
    }

    fun onRequestHeadersStart(call: Call) {
        logger.d(TAG, "requestHeadersStart ${call.request().url}")
        //这里需要补上一个socket连接的地址
        currentRetryRequest?.apply {
            //更新的信息直接进行赋值
            setIp(destIp)
        }
        // onResponseHeadersStart also reads this stamp to compute requestTime.
        requestHeadersStartTime = SystemClock.uptimeMillis()
        currentStage = CallStage.WRITE_HEADER.value()
    }

    fun onResponseBodyEnd(call: Call, byteCount: Long) {
        logger.d(TAG, "responseBodyEnd ${call.request().url}")
        // Spans from onResponseBodyStart.
        readBodyTime = SystemClock.uptimeMillis() - responseBodyStartTime
        readBodyTimeList.add(readBodyTime)
        // Byte count of the response body as given by the caller.
        trackAdapter.add("response_body_size", byteCount.toString())
    }

    fun onResponseBodyStart(call: Call) {
        logger.d(TAG, "responseBodyStart ${call.request().url}")
        // Sets READ_BODY, so a stream failure from here on is not counted as a connect failure.
        responseBodyStartTime = SystemClock.uptimeMillis()
        currentStage = CallStage.READ_BODY.value()
    }

}
