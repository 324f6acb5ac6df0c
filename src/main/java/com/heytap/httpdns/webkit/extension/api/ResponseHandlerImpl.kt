/*
 * Turns a response fetched through a given IP into a success or failure report to the registered
 * HttpDns component. The report is sent only when a registered device component says the network
 * is available.
 */
package com.heytap.httpdns.webkit.extension.api

import android.net.Uri
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IDevice
import com.heytap.common.util.defValue
import com.heytap.httpdns.webkit.extension.internal.HttpUrlParse
import com.heytap.nearx.taphttp.core.HeyCenter

class ResponseHandlerImpl(private val heyCenter: HeyCenter) : ResponseHandlerNearX {

    companion object {
        private const val TAG = "ResponseHandlerNearX"
    }

    private val logger by lazy { heyCenter.logger }

    override fun onResponse(url: String, ip: String, rspCode: Int, rspHeader: MutableMap<String, String>) {
        logger.info(TAG, "url: $url, ip: $ip, rspCode: $rspCode")
        //检测结果上报，对于响应错误码为399、501、502、503、504时，上报检测失效
        var iDevice : IDevice? = heyCenter.getComponent(IDevice::class.java)
        val dns = heyCenter.getComponent(HttpDns::class.java)
        val isSuccess = when (rspCode) {
            // Only 399 and 501 to 504 count as failures. For example, 503 gives false, while 404
            // or 500 give true.
            399, in 501..504 -> false
            else -> true
        }
        val urlInfo = HttpUrlParse().parse(url)
        // This is null when the URL does not parse, and it is passed to the report as it is.
        val port = urlInfo?.portValue
        // Without network, or without a registered HttpDns, nothing is reported, so failures seen
        // while offline are not reported.
        if (iDevice?.isNetworkAvailable() == true && dns != null){
            val uri = Uri.parse(url)
            dns.reportResult(uri.host.defValue(), port, ip = ip, isSuccess = isSuccess, errorMsg = "rsp code $rspCode")
        }
    }


}
