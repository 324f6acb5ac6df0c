package com.heytap.httpdns.webkit.extension.api

/**
 * Carries the original URL, extra headers and the IP to redirect to.
 */
data class RedirectRequest(
    val url: String,              // ORIGIN 请求的链接
    val attachHeader: MutableMap<String, String>, // 附加的header
    val ip: String                // 重定向时所携带的 IP 信息
)
