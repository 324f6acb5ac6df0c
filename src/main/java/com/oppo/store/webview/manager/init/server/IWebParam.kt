/*
 * Properties an implementer supplies: user agent, cached schemes and hosts, an enable switch,
 * scale and WebView pool size.
 */
package com.oppo.store.webview.manager.init.server

interface IWebParam {

    val userAgent: String

    /**
     * 定制需要缓存的 URL_SCHEME
     */
    val schemes: Array<String>

    /**
     * 定制需要缓存的server host
     */
    val hosts: List<String>

    val isEnabled: Boolean

    val scale: Float

    val webViewPoolSize: Int

}
