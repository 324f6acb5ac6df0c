package com.heytap.httpdns.webkit.extension.api

/**
 * Returns null when the response needs no follow-up request.
 */
interface RedirectFollowUpHandler {
    /**
     * @param url target url
     * @param rspHeader response header
     * @param rspCode response code
     */
    fun handleRedirect(url: String, rspCode: Int, rspHeader: Map<String, String>): RedirectRequest?
}
