/*
 * Rewrites every request URL through CommunityGlobalParams.signRequest, which gets a builder of
 * the current URL and returns the URL actually sent.
 */
package com.oppo.community.core.common.network.interceptor

import com.oppo.community.core.common.network.paramsEncryption.CommunityGlobalParams
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给每个社区请求的 URL 加上公共参数与签名（见 [CommunityGlobalParams.signRequest]）。
 */
class CommonParamsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val signedUrl = CommunityGlobalParams.signRequest(request.url.newBuilder())
        return chain.proceed(request.newBuilder().url(signedUrl).build())
    }
}
