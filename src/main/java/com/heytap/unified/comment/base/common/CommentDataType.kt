package com.heytap.unified.comment.base.common

/** What the user typed into the input dialog. */
enum class CommentDataType {
    TEXT,
    IMAGE,
    GIF
}
