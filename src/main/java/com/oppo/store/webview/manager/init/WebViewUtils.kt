package com.oppo.store.webview.manager.init

import android.net.Uri
import android.webkit.MimeTypeMap
import java.util.Locale

/**
 * Url and type helpers of the resource interception: the file extension and mime type of a
 * request url, the reason phrase of an HTTP status, a normalized url used as the cache key, and
 * which file types the network cache takes (static resources: scripts, styles, images, fonts).
 */
class WebViewUtils private constructor() {

    companion object {
        private val INSTANCE by lazy { WebViewUtils() }

        private val CACHEABLE_EXTENSIONS = setOf(
            "js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "woff", "woff2", "ttf", "otf"
        )

        private val REASON_PHRASES = mapOf(
            200 to "OK", 201 to "Created", 204 to "No Content", 206 to "Partial Content",
            301 to "Moved Permanently", 302 to "Found", 304 to "Not Modified",
            400 to "Bad Request", 401 to "Unauthorized", 403 to "Forbidden", 404 to "Not Found",
            500 to "Internal Server Error", 502 to "Bad Gateway", 503 to "Service Unavailable",
            504 to "Gateway Timeout"
        )

        @JvmStatic
        fun getInstance(): WebViewUtils = INSTANCE

        /** The instance to ask which file types the cache supports. */
        @JvmStatic
        fun support(): WebViewUtils = INSTANCE
    }

    /** The lower-case extension of the url's last path segment ("js", "png", ...), or "". */
    fun getFileExtension(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val path = try {
            Uri.parse(url).path ?: ""
        } catch (e: Exception) {
            ""
        }
        val name = path.substringAfterLast('/')
        val dot = name.lastIndexOf('.')
        return if (dot < 0 || dot == name.length - 1) "" else name.substring(dot + 1).lowercase(Locale.ROOT)
    }

    /** The mime type of the url's extension, or null when the extension is unknown. */
    fun getMimeType(url: String?): String? {
        val extension = getFileExtension(url)
        if (extension.isEmpty()) return null
        return when (extension) {
            "js" -> "application/javascript"
            "css" -> "text/css"
            "woff2" -> "font/woff2"
            else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
    }

    /** The standard reason phrase of an HTTP status code; "OK" for any code not listed. */
    fun getReasonPhrase(statusCode: Int): String = REASON_PHRASES[statusCode] ?: "OK"

    /**
     * The url trimmed, and without its "#fragment" when removeFragment is set: a fragment never
     * reaches the server, so it must not split one resource into two cache keys. The query stays,
     * since versioned resources differ only there.
     */
    fun normalizeUrl(url: String, removeFragment: Boolean): String {
        val trimmed = url.trim()
        return if (removeFragment) trimmed.substringBefore('#') else trimmed
    }

    /** Whether the network cache takes resources of this file type (an extension such as "js"). */
    fun supportsMimeType(type: String): Boolean = type.lowercase(Locale.ROOT) in CACHEABLE_EXTENSIONS
}
