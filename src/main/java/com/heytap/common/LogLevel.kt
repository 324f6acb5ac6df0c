package com.heytap.common

/**
 * Log levels in rising order; a [Logger] set to one level prints that level and the ones above it,
 * and LEVEL_NONE prints nothing.
 */
enum class LogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR,
    LEVEL_NONE
}
