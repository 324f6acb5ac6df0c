/*
 * An immutable IHttpRequest put together through Builder. Outside the module, getUrl is the way
 * in: it fixes the method to GET. Builder offers only setHeaders before build, so contentType and
 * content stay "".
 */
package com.braratra.offlinepkg.service.http.impl

import com.braratra.offlinepkg.service.http.IHttpRequest

/**
 * A plain request; built with [getUrl] for a GET.
 */
class HttpRequest private constructor(
    override val url: String,
    override val method: String,
    override val contentType: String,
    override val content: String,
    override val headers: Map<String, String>
) : IHttpRequest {

    class Builder internal constructor(private val url: String, private val method: String) {
        private var headers: Map<String, String> = emptyMap()
        private var contentType: String = ""
        private var content: String = ""

        /** A null map leaves no headers. */
        fun setHeaders(headers: Map<String, String>?): Builder {
            // Replaces any earlier map instead of merging with it.
            this.headers = headers ?: emptyMap()
            return this
        }

        /**
         * Each build creates a new request from the builder's current values; the builder can be
         * reused.
         */
        fun build(): IHttpRequest = HttpRequest(url, method, contentType, content, headers)
    }

    companion object {
        @JvmStatic
        fun getUrl(url: String): Builder = Builder(url, IHttpRequest.METHOD_GET)
    }
}
