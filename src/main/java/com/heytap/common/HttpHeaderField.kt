/*
 * Holds the header name constant TAP-APP-CONF-VER for shared use.
 */
package com.heytap.common

interface HttpHeaderField {
    companion object {
        const val CONF_VERSION_HEADER: String = "TAP-APP-CONF-VER"

    }
}
