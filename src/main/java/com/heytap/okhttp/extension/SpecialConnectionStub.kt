/*
 * Interceptor that reports to HttpDns whether the IP stored in the request's RequestAttachInfo
 * worked for the URL's host and port, judging by the response code or by connection and timeout
 * exceptions, and rethrows every exception unchanged. Reports are sent only when the IDevice
 * component says the device is connected and an HttpDns component exists, so offline failures do
 * not count against an IP.
 */
package com.heytap.okhttp.extension

import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IDevice
import com.heytap.common.util.orDefault
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RouteException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

class SpecialConnectionStub(private val center: HeyCenter?) : Interceptor {

    private fun reportResponse(
        request: Request,
        rsp: Response
    ) {
        val rspCode = rsp.code
        val ipFlowLimit = rspCode == 399
        // Only 501 to 504 count as failure; 500, 4xx and 2xx are reported as success.
        val isSuccess = when (rspCode) {
            501, 502, 503, 504 -> false
            else -> true
        }

        // 399 falls outside 501 to 504 but is reported as a failure, tagged by its code in the
        // message.
        if (ipFlowLimit) {
            reportDnsResult(request, "rsp code $rspCode", false)
        } else {
            reportDnsResult(request, "rsp code $rspCode", isSuccess)
        }
    }


    private fun reportDnsResult(request: Request, msg: String, isSuccess: Boolean) {
        val iDevice = center?.getComponent(IDevice::class.java)
        val attachInfo = request.tag(RequestAttachInfo::class.java)
        val httpDns = center?.getComponent(HttpDns::class.java)
        if (iDevice?.isConnected() == true && httpDns != null) {
            // A request without attach info or ip reports orDefault's fallback as the IP.
            val ip = attachInfo?.ip.orDefault()
            httpDns.reportResult(request.url.host, request.url.port, ip, isSuccess, msg)
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            val response = chain.proceed(request)
            reportResponse(request, response)
            return response
        } catch (e: ConnectException) {
            reportDnsResult(request, e.toString().orDefault(), false)
            throw e
        } catch (e: SocketTimeoutException) {
            center?.getLogger()?.warn("SpecialConnectionStub", "will mark failed when SocketTimeoutException")
            reportDnsResult(request, e.toString().orDefault(), false)
            throw e
        } catch (e: RouteException) {
            val cause = e.cause
            if (cause is ConnectException || cause is SocketTimeoutException) {
                reportDnsResult(request, e.toString().orDefault(), false)
            }
            throw e
        }
    }

    fun getHeyCenter(): HeyCenter? {
        return center
    }
}
