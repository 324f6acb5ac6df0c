/*
 * Passes each intercepted response, its URL and body text to a caller-supplied block and returns
 * whatever Response the block gives back.
 */
package com.oppo.community.core.common.network.interceptor

import okhttp3.Response

internal class DoOnResponseInterceptor(private val block: (response: Response, url: String, body: String) -> Response): ResponseBodyInterceptor() {
    override fun intercept(response: Response, url: String, body: String): Response =
        block(response, url, body)

}
