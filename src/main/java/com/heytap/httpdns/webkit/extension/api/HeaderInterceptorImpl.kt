/*
 * Passes headers through HeyCenter's header chain sets: request headers are rebuilt from each
 * interceptor's output over a copy of the original, while response headers are only offered to
 * each handler by name.
 */
package com.heytap.httpdns.webkit.extension.api

import com.heytap.nearx.taphttp.core.HeyCenter

class HeaderInterceptorImpl(private val heyCenter: HeyCenter) : HeaderInterceptorNearX {

    private val logger by lazy { heyCenter.logger }

    /**
     * @param url target url
     * @param oldHeader old header
     *
     * @return new header
     */
    override fun handleRequestHeader(
        url: String,
        oldHeader: Map<String, String>
    ): Map<String, String> {
        val requestHeaderInterceptors = heyCenter.reqHeaderChainSet
        // With no interceptors the original map itself is returned, not a copy.
        if (null == requestHeaderInterceptors || requestHeaderInterceptors.isEmpty()) {
            logger.warn(TAG, "No request header interceptor")
            return oldHeader
        }

        logger.warn(TAG, "old header size: ${oldHeader.size}")

        // Copying leaves oldHeader untouched, and entries are applied in chain order, so a later
        // interceptor overrides an earlier one.
        val newHeader = mutableMapOf<String, String>().also {
            it.putAll(oldHeader)
        }
        requestHeaderInterceptors.forEach {
            it.requestHeaders(url).forEach { (key, value) ->
                if (value.isEmpty()) {
                    newHeader.remove(key)
                } else {
                    newHeader[key] = value
                }
            }
        }

        logger.warn(TAG, "new header size: ${newHeader.size}")

        return newHeader
    }

    /**
     * @param url target url
     * @param rspHeader response header
     */
    override fun handleResponseHeader(url: String, rspHeader: Map<String, String>) {
        heyCenter.rspHeaderChainSet.forEach {
            // Each handler looks headers up by name; an absent name yields null.
            it.onResponseHeader(url) { name -> rspHeader[name] }
        }
    }

    companion object {
        private const val TAG = "HeaderInterceptorNearX"
    }
}
