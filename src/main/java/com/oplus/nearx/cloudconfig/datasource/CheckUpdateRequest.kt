/*
 * Builds and sends the configuration update check for one product. checkUpdate fills a
 * CheckUpdateConfigRequest from the match conditions for the requested dimension.
 * fetchConfigUpdate then encodes that request with its ADAPTER, gzips it, Base64-encodes it
 * URL-safe and puts it in the URL through appendBodyParam. A usable reply body is ungzipped and
 * decoded into a CheckUpdateConfigResponse. IOException and TimeoutException are logged rather
 * than thrown and end in a response that carries only a status code.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigRequest
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.oplus.nearx.cloudconfig.bean.SystemCondition
import com.oplus.nearx.cloudconfig.bean.gzip
import com.oplus.nearx.cloudconfig.bean.ungzip
import com.oplus.nearx.cloudconfig.device.MatchConditions
import com.oplus.nearx.cloudconfig.util.Base64
import com.oplus.nearx.net.ICloudHttpClient
import com.oplus.nearx.net.IRequest
import com.oplus.nearx.net.IResponse
import java.io.IOException
import java.util.concurrent.TimeoutException

class CheckUpdateRequest(
    private val client: ICloudHttpClient,
    private val logger: Logger,
    private val productId: String,
    private val matchConditions: MatchConditions
) {

    private fun fetchConfigUpdate(
        checkUpdateUrl: String,
        checkUpdateRequest: CheckUpdateConfigRequest
    ): CheckUpdateConfigResponse {
        // The request travels in the query string rather than a body, so the URL-safe Base64
        // alphabet keeps '+' and '/' out of the parameter value.
        val payload =
            appendBodyParam(
                checkUpdateUrl,
                Base64.getUrlEncoder().encodeToString(
                    CheckUpdateConfigRequest.ADAPTER.encode(checkUpdateRequest).gzip()
                )
            )

        val request = IRequest.Builder()
            .setUrl(payload)
            .addHeader(productIdKey, checkUpdateRequest.product_id ?: "")
            .setTimeout(10000, 10000, -1).build()

        // Declared outside the try so the fallback return below can still read the status code of
        // a response that arrived but was unusable.
        var resp: IResponse? = null
        try {
            resp = client.sendRequest(request)
            // A success status with a null body takes the else branch and yields a code-only
            // response.
            if (resp.isSuccess() && resp.body() != null) {

                val response = CheckUpdateConfigResponse.ADAPTER.decode(resp.body()?.ungzip())
                logInfo("url: ${request.url()} \n request: $checkUpdateRequest \n response: $response")

                return response
            } else {
                logDebug(
                    "url: ${request.url()} , request: $checkUpdateRequest \n " +
                            "error response: code[${resp.code()}], reason: ${resp.message()}, \n " +
                            "header[${resp.header()}],\n body:[${resp.body()?.let { String(it) }}] "
                )
            }
        } catch (e: IOException) {
            logDebug("url: ${request.url()} , request: $checkUpdateRequest \n error :$e ")
        } catch (te: TimeoutException) {
            logDebug("url: ${request.url()} , request: $checkUpdateRequest \n error :$te  ")
        }
        // Reached on non-success replies and on the two caught exceptions. A 500 reply gives
        // CheckUpdateConfigResponse(500), and an IOException from sendRequest leaves resp null and
        // gives -1. An IOException thrown while decoding keeps the received code. Other exception
        // types propagate to the caller.
        return CheckUpdateConfigResponse(resp?.code() ?: -1)
    }

    /**
     * Uses '&' when the URL already has a query and '?' otherwise, so "host/path" becomes
     * "host/path?body=X&cloudConfigVersion=…". The params value is appended as given, with no
     * further escaping.
     */
    private fun appendBodyParam(url: String, params: String): String {
        val sb = StringBuilder()
        if (url.contains("?")) {
            sb.append(url)
                .append(
                    "&"
                )
        } else {
            sb.append(
                url
            ).append("?")
        }

        sb.append("body=").append(params)
            .append(
                "&cloudConfigVersion=3.2.1"
            )
        return sb.toString()
    }

    fun checkUpdate(
        checkUpdateUrl: String,
        configItemList: MutableList<CheckUpdateConfigItem>,
        dimen: Int
    ): CheckUpdateConfigResponse {

        // Inside run the receiver is the object returned by copyWithDimen, and this.dimen is
        // needed because a bare dimen would resolve to the function parameter.
        return fetchConfigUpdate(
            checkUpdateUrl,
            matchConditions.copyWithDimen(dimen).run {
                CheckUpdateConfigRequest(
                    configItemList,
                    productId,
                    SystemCondition(
                        region,
                        this.dimen,
                        brand,
                        androidVersionCode,
                        osVersionName,
                        platform,
                        osVersionCode,
                        appVersionCode,
                        country,
                        modelVersion,
                        expands
                    ),
                    statusInfo
                )
            }
        )
    }


    companion object {
        /**
         * Header name under which the request's product id is sent.
         */
        private const val productIdKey = "cloud_conf_product_id"
    }

    /**
     * Both helpers default to the "Request" tag and stringify any object before logging.
     */
    private fun logDebug(obj: Any, tag: String = "Request") {
        logger.debug(tag, obj.toString())
    }

    private fun logInfo(obj: Any, tag: String = "Request") {
        logger.info(tag, obj.toString())
    }

}
