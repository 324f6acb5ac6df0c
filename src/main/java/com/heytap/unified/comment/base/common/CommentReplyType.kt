package com.heytap.unified.comment.base.common

/**
 * Kind of a cached comment row; value is what the type column of CommentReplyInfo holds.
 */
enum class CommentReplyType(val value: String) {
    COMMENT("comment"),
    REPLY("reply")
}
