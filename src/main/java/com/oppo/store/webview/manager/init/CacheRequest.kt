/*
 * Mutable holder describing one resource request to be cached: the URL, a derived normalized URL,
 * the cache key, MIME type, headers, version, owning page and source tag. Setting the URL also
 * recomputes the normalized form, so the two fields stay paired unless setNormalizedUrl later
 * overrides it.
 */
package com.oppo.store.webview.manager.init

class CacheRequest {
    private var url: String? = null
    private var normalizedUrl: String? = null
    private var cacheKey: String? = null
    private var mimeType: String? = null
    private var headers: Map<String, String>? = null
    private var cacheEnabled: Boolean = false
    private var version: Int = 0
    private var pageUrl: String? = null
    private var sourceTag: String? = null

    fun getUrl() = url
    fun getNormalizedUrl() = normalizedUrl
    fun getCacheKey() = cacheKey
    fun getMimeType() = mimeType
    fun getHeaders() = headers
    fun isCacheEnabled() = cacheEnabled
    fun getVersion() = version
    fun getPageUrl() = pageUrl
    fun getSourceTag() = sourceTag

    /**
     * url is assigned first; the normalized form then comes from WebViewUtils.normalizeUrl(value,
     * true), lowercased. A null value still gets stored in url, then throws NullPointerException
     * at the !! before normalizedUrl changes.
     */
    fun setUrl(value: String?) {
        this.url = value
        this.normalizedUrl =
            WebViewUtils.getInstance().normalizeUrl(value!!, true).lowercase()
    }

    /**
     * Overwrites the value derived by setUrl, so order matters: whichever of the two setters runs
     * last decides normalizedUrl.
     */
    fun setNormalizedUrl(value: String?) {
        this.normalizedUrl = value
    }

    fun setCacheKey(value: String?) {
        this.cacheKey = value
    }

    fun setMimeType(value: String?) {
        this.mimeType = value
    }

    fun setHeaders(value: Map<String, String>?) {
        this.headers = value
    }

    fun setCacheEnabled(value: Boolean) {
        this.cacheEnabled = value
    }

    fun setVersion(value: Int) {
        this.version = value
    }

    fun setPageUrl(value: String?) {
        this.pageUrl = value
    }

    fun setSourceTag(value: String?) {
        this.sourceTag = value
    }
}
