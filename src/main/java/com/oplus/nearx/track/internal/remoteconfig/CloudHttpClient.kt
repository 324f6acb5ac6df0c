/*
 * Carries out cloud-config HTTP requests for one app id through NetworkManager, executing each one
 * as a GET and returning the response wrapped in an IResponse.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.oplus.nearx.track.internal.upload.net.NetworkManager
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.utils.logger

class CloudHttpClient(private val appId: Long) : ICloudHttpClient {

    override fun a(request: IRequest): IResponse {
        // The request's b() entries become headers with their values turned to strings, c()
        // entries become parameters, d() is set as the config and e() is passed to build.
        val response = NetworkManager.newCall(appId, TrackRequest.Builder().setMethod("GET").apply {
            request.b().forEach {
                addHeader(it.key, it.value.toString())
            }
            request.c().forEach {
                addParam(it.key, it.value)
            }
            setConfig(request.d())
        }.build(request.e())).execute()

        logger.logMessage("CloudHttpClient", "body=[${response.body()}]")

        // The body and content length are supplied as lambdas over the executed response.
        return IResponse(response.code(), response.message(), response.headers(), {
            response.body()
        }, {
            response.contentLength()
        }, LinkedHashMap())
    }
}
