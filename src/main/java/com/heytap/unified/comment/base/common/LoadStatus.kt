package com.heytap.unified.comment.base.common

/** State of a comment or reply list load, posted to the list's footer and page. */
enum class LoadStatus {
    UNKNOWN,
    LOAD_INITIAL,
    LOAD_INITIAL_SUCCESS,
    LOAD_INITIAL_ERROR,
    LOADING,
    SUCCESS,
    ZERO_DATA,
    NO_MORE_DATA,
    NO_NET,
    ERROR_NET,
    ERROR_SERVER,
    ERROR_TIMEOUT
}
