/*
 * Holds the outcome of one upload request: status, message, headers, body, length and the
 * request's configs. Equality and hashing compare the body by content, so two responses with equal
 * bytes and fields match.
 */
package com.oplus.nearx.track.internal.upload.net.model

data class TrackResponse(val code: Int,
                         val message: String,
                         val header: MutableMap<String, String> = mutableMapOf(),
                         val body: ByteArray, val contentLength: Long, private val configs: MutableMap<String, Any> = mutableMapOf()
) {

    fun <T> getConfig(key: String): T? {
        // Returns null when the key is absent or mapped to null; the type is chosen by the caller.
        return configs[key] as? T
    }

    fun getRawBody(): ByteArray {
        return body
    }

    fun getStatusCode(): Int {
        return code
    }

    fun getLength(): Long {
        return contentLength
    }

    fun getHeaders(): Map<String, String> {
        return header
    }

    fun getStatusMessage(): String {
        return message
    }

    fun isSuccess(): Boolean {
        // Only status 200 counts as success; other 2xx codes and the 400 produced on request
        // errors do not.
        return code == 200
    }

    // Compares the body by content rather than by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrackResponse

        if (code != other.code) return false
        if (message != other.message) return false
        if (header != other.header) return false
        if (!body.contentEquals(other.body)) return false
        if (contentLength != other.contentLength) return false
        if (configs != other.configs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + message.hashCode()
        result = 31 * result + header.hashCode()
        // Uses the content hash to stay consistent with the contentEquals check in equals.
        result = 31 * result + body.contentHashCode()
        result = 31 * result + contentLength.hashCode()
        result = 31 * result + configs.hashCode()
        return result
    }
}
