package com.heytap.common.bean

/**
 * Network a call is bound to in dual-network mode: the default network, the primary Wi-Fi, the
 * secondary Wi-Fi, or cellular.
 */
enum class NetworkType {
    DEFAULT,
    WIFI,
    SUB_WIFI,
    CELLULAR
}
