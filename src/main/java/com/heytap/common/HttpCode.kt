/*
 * Integer constants for HTTP 5xx server error statuses plus the codes 389 and 399.
 */
package com.heytap.common

interface HttpCode {
    companion object{
        const val SERVER_ERROR = 500
        const val NOT_IMPLEMENTED = 501
        const val BAD_GATEWAY = 502
        const val SERVICE_UNAVAILABLE = 503
        const val GATEWAY_TIMEOUT = 504

        const val CODE_389 = 389

        const val CODE_399 = 399
    }
}
