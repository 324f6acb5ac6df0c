/*
 * Describes an outgoing HTTP request: its URL, its method (GET or POST), its content with a
 * content type, and its headers.
 */
package com.braratra.offlinepkg.service.http

interface IHttpRequest {

    companion object {

        const val METHOD_GET = "GET"

        const val METHOD_POST = "POST"
    }

    val url: String

    val method: String

    val contentType: String

    val content: String

    val headers: Map<String, String>
}
