package com.heytap.store.base.core.http

/**
 * Error codes of [HttpException].
 */
object ErrorCode {
    /** No connection, timeout or other I/O failure. */
    const val NETWORK_ERROR = 1001

    /** Any other failure. */
    const val UNKNOWN = 1000
}
