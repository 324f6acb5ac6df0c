/*
 * Unchecked exception for QUIC errors, built from a message or cause.
 */
package okhttp3.internal.http3

open class QuicException : RuntimeException {
    constructor(message: String) : super(message) {}
    constructor(cause: Throwable) : super(cause) {}
}
