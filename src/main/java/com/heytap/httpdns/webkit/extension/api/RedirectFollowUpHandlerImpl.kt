/*
 * Turns custom response codes into follow-up requests: 389 refreshes the host in HttpDns and
 * retries the same url with no headers, 399 retries with a random IP from the TAP-RETRY-IP header,
 * and other codes yield null.
 */
package com.heytap.httpdns.webkit.extension.api

import android.net.Uri
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.util.isValidIp
import com.heytap.common.util.defaultValue
import com.heytap.common.util.MathUtils
import com.heytap.nearx.taphttp.core.HeyCenter

class RedirectFollowUpHandlerImpl(private val heyCenter: HeyCenter) : RedirectFollowUpHandler {

    private val logger by lazy { heyCenter.logger }

    /**
     * Splits the comma-separated value, keeps entries that pass isValidIp and aren't blank, and
     * picks one via MathUtils.randomInt; empty input or no valid entry gives null.
     */
    private fun extractRetryIp(ipHeaderValue: String?): String? {
        return if (ipHeaderValue.isNullOrEmpty()) {
            null
        } else {
            val pick = ipHeaderValue.split(",").filter {
                it.isValidIp() && it.trim().isNotEmpty()
            }.let {
                if (it.isEmpty()) {
                    null
                } else {
                    it[MathUtils.randomInt(it.size)]
                }
            }
            pick
        }
    }

    override fun handleRedirect(
        url: String,
        rspCode: Int,
        rspHeader: Map<String, String>,
    ): RedirectRequest? {
        // If the service is absent, 389 skips the refresh but still returns a request.
        val dnsService = heyCenter.getService(HttpDns::class.java)
        val host = Uri.parse(url).host
        // A url without a parsed host gets no follow-up, whatever the code.
        if (host.isNullOrEmpty()) {
            logger.debug(TAG, "Parsed host is null")
            return null
        }

        return when (rspCode) {
            389 -> {
                dnsService?.refresh(host)
                RedirectRequest(url, mutableMapOf(), "")
            }
            399 -> {
                val ip = rspHeader["TAP-RETRY-IP"]
                val retryIp = extractRetryIp(ip)

                val outerHeader = mutableMapOf<String, String>()
                // TAP-RETRY-IP is sent on only when an IP was picked, while MAX-RETRY is always
                // set for 399.
                if (retryIp.isNullOrEmpty().not()) {
                    outerHeader["TAP-RETRY-IP"] = retryIp!!
                }
                outerHeader["MAX-RETRY"] = "TRUE"

                RedirectRequest(url, outerHeader, retryIp.defaultValue())
            }
            else -> {
                null
            }
        }
    }

    companion object {
        private const val TAG = "RedirectFollowUpHandlerNearX"
    }
}
