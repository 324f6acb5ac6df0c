package com.heytap.httpdns.webkit.extension.api

/**
 * The request hook returns the headers to send; the response hook only observes.
 */
interface HeaderInterceptorNearX {
    /**
     * @param url target url
     * @param oldHeader old header
     */
    fun handleRequestHeader(url: String, oldHeader: Map<String, String>): Map<String, String>

    /**
     * @param url target url
     * @param rspHeader response header
     */
    fun handleResponseHeader(url: String, rspHeader: Map<String, String>)
}
