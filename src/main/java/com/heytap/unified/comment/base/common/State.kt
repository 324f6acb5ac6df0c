package com.heytap.unified.comment.base.common

/** What the topic list dialog shows: its loading view, the list, or an empty or offline notice. */
enum class State {
    LOADING,
    SUCCESS,
    NO_CONTENT,
    NO_NETWORK
}
