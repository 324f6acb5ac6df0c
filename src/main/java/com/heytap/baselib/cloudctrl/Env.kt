package com.heytap.baselib.cloudctrl

/**
 * Server environment of the cloud config service; DEV and TEST are debug environments.
 */
enum class Env {
    RELEASE,
    TEST,
    DEV
}
