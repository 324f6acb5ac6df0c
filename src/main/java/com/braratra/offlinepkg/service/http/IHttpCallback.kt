/*
 * Receives the outcome of a request: either a response, or the IOException that ended it.
 */
package com.braratra.offlinepkg.service.http

import java.io.IOException

interface IHttpCallback {

    @Throws(IOException::class)
    fun onResponse(request: IHttpRequest, response: IHttpResponse)

    fun onFailure(request: IHttpRequest, e: IOException)
}
