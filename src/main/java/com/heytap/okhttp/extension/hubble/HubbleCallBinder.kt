/*
 * Tracks one call's life cycle and turns its network events into HubbleCache counters and
 * WeakNetDetectManager reports. Two keys are kept: dnsKey, built at DNS start with an empty
 * destination IP, and callKey, built once the destination address is known at connect start or
 * connection acquisition. Each start event stores a timestamp that its matching end event
 * subtracts from the current time, so an end event relies on its start having run first on the
 * same instance. Network type and ISP are re-read from DeviceInfo each time a key is built and
 * reused in weak-network reports.
 */
package com.heytap.okhttp.extension.hubble

import com.heytap.common.Logger
import com.heytap.common.manager.DeviceInfo
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.hubble.weaknet.WeakNetDetectManager
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.Call
import okhttp3.Connection

/**
 * [HubbleCallBinder] 对其对应的call中的事情进行记录
 */
internal class HubbleCallBinder(private val statHelper: HttpStatHelper) {

    private val logger: Logger = statHelper.logger

    private val deviceInfo: DeviceInfo = statHelper.deviceInfo

    /**
     * Empty until onConnectStart, connectionAcquired or a failing call builds it;
     * connectionAcquired leaves an existing key alone.
     */
    private var callKey = ""

    /**
     * Built with an empty destination IP, so DNS counts for a host are grouped apart from connect
     * counts on its resolved addresses.
     */
    private var dnsKey = ""

    private var connectStartTime = 0L

    private var headerStartTime = 0L

    /**
     * Set in onDnsStart and subtracted in onDnsResult to get the DNS duration.
     */
    private var callStartTime = 0L

    /**
     * Set in onCallStart and used as the start of total call time in onCallSuc and onCallFail.
     */
    private var dnsStartTime = 0L

    //缓存网络参数
    private var networkType = ""
    private var isp = ""

    /**
     * Captured at call start; onCallSuc reports to WeakNetDetectManager only when it is true.
     */
    private var isWeakNet = false
    private var protocol = ""

    fun connectionAcquired(call: Call, connection: Connection) {
        //确定 网络协议 http1.0  http2.0
        protocol = connection.protocol().name
        // protocol is refreshed before this check, so it is updated even when a key built by
        // onConnectStart is kept.
        if (this.callKey.isNotEmpty()) {
            logger.debug(
                    HubbleCache.TAG, "HubbleCallBinder: connectionAcquired: callKey.isNotEmpty callKey = $callKey"
            )
            return
        }
        logger.debug(HubbleCache.TAG, "HubbleCallBinder: connectionAcquired")
        val method = call.request().method
        networkType = deviceInfo.networkType
        isp = deviceInfo.isp.toString()

        val destHost = call.request().url.host
        val destIpAddress =
                connection.route().socketAddress.address
        // address is null for an unresolved socket address, and the nullable toString then yields
        // the text "null" as the IP.
        val destIpAddressString = destIpAddress?.hostAddress.toString()
        callKey = HubbleCache.createKey(networkType, isp, method, destIpAddressString, destHost)
    }

    fun getStatHelper() = statHelper

    fun onCallFail(call: Call, ioe: IOException) {
        // Failure before any connection: with a DNS key the failure counts against it; otherwise a
        // key with an empty IP is built so the failure is still recorded.
        if (callKey.isEmpty()) {
            if (dnsKey.isNotEmpty()) {
                //还没有连接，按DNS阶段的key记录
                HubbleCache.onCallFail(dnsKey, logger)
                // Returns before the weak-network report, so failures in this branch reach only
                // HubbleCache.
                return
            }
            val method = call.request().method
            networkType = deviceInfo.networkType
            isp = deviceInfo.isp.toString()
            val destHost = call.request().url.host
            callKey = HubbleCache.createKey(networkType, isp, method, "", destHost)
        }
        HubbleCache.onCallFail(callKey, logger)
        val nowTime = System.currentTimeMillis()

        // dnsStartTime comes from onCallStart; if that never ran it is 0, and totalTime then
        // equals the current epoch milliseconds.
        val totalTime = nowTime - dnsStartTime
        WeakNetDetectManager.getInstance(logger)?.onCallFail(
                ioe, totalTime, nowTime, networkType, isp, protocol
        )

    }

    fun onCallStart() {
        //记录call开始时是否处于弱网
        logger.debug(HubbleCache.TAG, "HubbleCallBinder:onCallStart")
        this.dnsStartTime = System.currentTimeMillis()
        // Comparing with true turns a null manager into false.
        isWeakNet = WeakNetDetectManager.getInstance(logger)?.checkWeakNet(dnsStartTime) == true
    }

    fun onCallSuc() {
        val nowTime = System.currentTimeMillis()
        val totalTime = nowTime - dnsStartTime
        HubbleCache.onCallSuc(callKey, totalTime, logger)
        if (isWeakNet) {
            WeakNetDetectManager.getInstance(logger)?.onCallSuc(
                    totalTime, nowTime, networkType, isp, protocol
            )
        }
    }

    fun onConnectFail() {
        HubbleCache.onConnectFail(callKey, logger)
    }

    fun onConnectStart(call: Call, inetSocketAddress: InetSocketAddress) {
        val method = call.request().method
        this.networkType = deviceInfo.networkType
        this.isp = deviceInfo.isp.toString()

        val destHost = call.request().url.host
        val dstIP = inetSocketAddress.address.hostAddress
        // Each connect attempt rebuilds the key, so after a retry on another address the later
        // counters go to that address's entity.
        this.callKey = HubbleCache.createKey(this.networkType, this.isp, method, dstIP, destHost)
        this.connectStartTime = System.currentTimeMillis()
        HubbleCache.onConnectStart(callKey, logger)
    }

    fun onConnectSuc() {
        val nowTime = System.currentTimeMillis()
        val totalTime = nowTime - connectStartTime
        HubbleCache.onConnectSuc(callKey, totalTime, logger)

        // Unlike onCallSuc, connect success is reported whether or not isWeakNet is set.
        WeakNetDetectManager.getInstance(logger)?.onConnectSuc(
                totalTime, nowTime
        )
    }

    fun onDnsResult(inetAddressList: List<InetAddress>) {
        // An empty address list counts as a DNS failure, which triggers a timed flush; a non-empty
        // one records the duration since onDnsStart.
        if (inetAddressList.isNotEmpty()) {
            val nowTime = System.currentTimeMillis()
            val totalTime = nowTime - callStartTime
            HubbleCache.onDnsSuc(dnsKey, totalTime, logger)

            WeakNetDetectManager.getInstance(logger)?.onDnsSuc(
                    totalTime, nowTime
            )
        } else {
            HubbleCache.onDnsFail(dnsKey, logger)
        }
    }

    fun onDnsStart(call: Call) {
        val method = call.request().method
        networkType = deviceInfo.networkType
        isp = deviceInfo.isp.toString()

        val destHost = call.request().url.host
        dnsKey = HubbleCache.createKey(networkType, isp, method, "", destHost)
        this.callStartTime = System.currentTimeMillis()
        HubbleCache.onDnsStart(dnsKey, logger)
    }

    fun onHeaderEnd() {
        val nowTime = System.currentTimeMillis()
        val totalTime = nowTime - headerStartTime
        HubbleCache.onHeaderSuc(callKey, totalTime, logger)

        WeakNetDetectManager.getInstance(logger)?.onHeaderEnd(
                totalTime, nowTime
        )
    }

    fun onHeaderStart() {
        // onHeaderEnd subtracts this timestamp, so it must run before the header ends.
        this.headerStartTime = System.currentTimeMillis()
        HubbleCache.onHeaderStart(callKey, logger)
    }
}
