package com.heytap.unified.comment.base.common

/**
 * Where a comment in the list comes from: the server page (NORMAL), the server's pinned/hot list
 * (TOP), or this device, not yet confirmed by the server (LOCAL).
 */
enum class CommentStatusType {
    NORMAL,
    TOP,
    LOCAL
}
