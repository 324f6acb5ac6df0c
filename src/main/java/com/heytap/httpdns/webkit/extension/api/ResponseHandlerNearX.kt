/*
 * Callback that receives a response's URL, serving IP, status code and headers.
 */
package com.heytap.httpdns.webkit.extension.api

interface ResponseHandlerNearX {
    fun onResponse(url: String, ip : String, rspCode : Int, rspHeader : MutableMap<String, String>)
}
