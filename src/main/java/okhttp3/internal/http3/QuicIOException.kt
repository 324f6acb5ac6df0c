/*
 * IOException subtype that wraps QUIC connection and stream failures.
 */
package okhttp3.internal.http3

import java.io.IOException

open class QuicIOException : IOException {

    constructor(message: String) : super(message) {}

    constructor(cause: Throwable?) : super(cause) {}
}
