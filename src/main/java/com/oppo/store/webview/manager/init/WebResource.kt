/*
 * Plain holder for an HTTP-style response body: the data bytes, status code, reason phrase,
 * headers and a cacheable flag that defaults to true.
 */
package com.oppo.store.webview.manager.init

class WebResource {
    private var data: ByteArray? = null
    private var statusCode: Int = 0        // HTTP 状态码
    private var reasonPhrase: String? = null // HTTP 状态短语（例如 "OK"）
    private var headers: Map<String, String>? = null
    private var cacheable: Boolean = true
    fun getStatusCode() = statusCode
    fun getReasonPhrase() = reasonPhrase
    fun getHeaders() = headers
    fun getData() = data

    /**
     * Decides cacheability from the status code alone, independent of the cacheable flag. For
     * example, 200 and 404 return true, while 302 and 500 return false.
     */
    fun isCacheableStatus() = when (statusCode) {
        200, 203, 204, 300, 301, 404, 405, 410, 414, 501, 308 -> true
        else -> false
    }

    fun getCacheable() = cacheable

    fun setStatusCode(value: Int) { this.statusCode = value }
    fun setReasonPhrase(value: String?) { this.reasonPhrase = value }
    fun setHeaders(value: Map<String, String>?) { this.headers = value }
    fun setData(value: ByteArray?) { this.data = value }
    fun setCacheable(value: Boolean) { this.cacheable = value }
}
