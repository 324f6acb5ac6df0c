/*
 * Shared base for upload network controls: holds the app id and request, turns the request into a
 * final URL, and leaves header setup to subclasses.
 */
package com.oplus.nearx.track.internal.upload.net.control

import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.utils.logger
import java.net.URL

abstract class BaseNetworkControl(protected val appId: Long, protected val request: TrackRequest) : IUploadNetwork {

    // Appends the request's URL parameters to its URL as a query string.
    protected fun buildUrl(): URL {
        var requestUrl = request.url
        // Example: url "h/p" with params a=1, b=2 gives "h/p?a=1&b=2"; from "h/p?x=1" it gives
        // "h/p?x=1&a=1&b=2".
        var tag = if (requestUrl.contains("?")) "&" else "?"
        for ((key, value) in request.urlParams) {
            requestUrl += "$tag$key=$value"
            tag = "&"
        }
        val url = URL(requestUrl).apply { logger.debug("TrackUpload", "sendRequest url=[$this]") }
        return url

    }

    protected abstract fun addHeaders()

}
