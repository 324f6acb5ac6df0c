package com.heytap.httpdns.webkit.extension.internal

/**
 * Fixed version string, used for the user agent and a request header.
 */
object Version {
    fun getVersion() : String =  "dns/4.9.3.6"
}
