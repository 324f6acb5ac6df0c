package com.heytap.baselib.cloudctrl.database

/**
 * Server area of the cloud config service (configUrl gives its host).
 */
enum class AreaCode {
    CN,
    SA,
    SEA,
    EU
}
