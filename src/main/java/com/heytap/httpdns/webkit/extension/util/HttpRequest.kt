/*
 * Wraps an IRequest and passes its extras, headers, params and URL straight through.
 */
package com.heytap.httpdns.webkit.extension.util

import com.heytap.nearx.net.IRequest

class HttpRequest(private val request: IRequest) {

    fun getExtras(): Map<String, Any> = request.getExtras()

    fun getHeaders(): Map<String, String> = request.getHeaders()

    fun getParams(): Map<String, String> = request.getParams()

    fun getUrl(): String = request.getUrl()

}
