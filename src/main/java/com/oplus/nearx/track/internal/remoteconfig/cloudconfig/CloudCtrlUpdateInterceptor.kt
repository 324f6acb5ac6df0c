/*
 * OkHttp interceptor that reports, on each request, which remote product versions every registered
 * app holds, and relays any versions the server sends back. Before the call it collects
 * productId:version pairs from each app's config into one header value. After the call it reads
 * the same header from the response and, if present, tells every app's config about each listed
 * product.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.utils.logger
import okhttp3.Interceptor
import okhttp3.Response

internal class CloudCtrlUpdateInterceptor : Interceptor {

    companion object {
        private const val logTag = "CloudCtrlUpdateInterceptor"
        private const val headerName = "TAP-APP-CONF-VER"

    }

    private fun buildProductVersions(): String {
        // Keyed by product id, so a product reported by several apps appears once with the last
        // app's version, in first-seen order, e.g. "p1:3,p2:5". With no app ids the result is
        // empty.
        val result = LinkedHashMap<String, String>()
        ContextManager.getAppIds()?.forEach { appKey ->
            TrackApi.gToApi(appKey).getConfig().productVersions.forEach {
                logger.info(
                    logTag,
                    "appId=[$appKey] productVersion=$it"
                )
                result[it.first] = it.second.toString()
            }
        }
        return result.entries.map { "${it.key}:${it.value}" }.joinToString(separator = ",")
    }

    internal fun handleUpdateResult(resultStr: String) {
        logger.info(
            tag = "GatewayUpdate",
            msg = "gateway exists update, result=[$resultStr]"
        )
        var version: Int
        var productId: String
        // 网关有配置更新
        resultStr.split(",")
            .forEach {
                // Entries without a colon are skipped; extra parts are ignored and a non-numeric
                // version becomes 0, so "p1:7:x,bad,p2:y" notifies p1 with 7 and p2 with 0.
                val split = it.split(":")
                if (split.size >= 2) {
                    productId = split.first()
                    version = split[1].toIntOrNull() ?: 0

                    // The catch covers one pair, so a failure while notifying still lets later
                    // pairs be processed.
                    try {
                        ContextManager.getAppIds()?.forEach { appKey ->
                            logger.info(
                                logTag,
                                "appId=[$appKey] notifyUpdate productId=$productId  version=$version"
                            )
                            TrackApi.gToApi(appKey).getConfig().notifyUpdate(productId, version)
                        }
                    } catch (e: Throwable) {
                        logger.d(
                            logTag,
                            "Throwable error=[$e]"
                        )
                    }

                }
            }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val productVersions = buildProductVersions()
        val request = chain.request()
        val updateRequest = request.newBuilder()
            .y(headerName, productVersions)
            .build()

        val response = chain.proceed(updateRequest)
        val resultStr = response.header(headerName)
        // If the response has no such header, no update is relayed.
        if (resultStr != null) {
            handleUpdateResult(resultStr)
        }
        return response
    }
}
