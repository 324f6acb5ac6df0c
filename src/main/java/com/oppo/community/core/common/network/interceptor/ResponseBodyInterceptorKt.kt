/*
 * Lets an OkHttpClient builder register a response-handling lambda as an interceptor.
 */
package com.oppo.community.core.common.network.interceptor

import okhttp3.OkHttpClient
import okhttp3.Response

fun OkHttpClient.Builder.doOnResponse(block: (response: Response, url: String, body: String) -> Response): OkHttpClient.Builder {
    // Returns the builder, so further calls can chain.
    return this.addInterceptor(DoOnResponseInterceptor(block))
}
