// Stand-in for the phone maker's common log library (com.oplus.common.LogLevel), which no registry serves.
package com.oplus.common

/**
 * Log levels in rising order; a [Logger] set to one level prints that level and the ones above it.
 */
enum class LogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE
}
