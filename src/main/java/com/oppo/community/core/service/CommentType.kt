/*
 * Lists the comment kinds; fromOrdinal returns the kind at an index, or COMMENT_POST when out of
 * range.
 */
package com.oppo.community.core.service

enum class CommentType {
    COMMENT_POST,
    COMMENT_FEEDBACK,
    COMMENT_SUGGEST;

    companion object {
        fun fromOrdinal(ordinal: Int) = values().firstOrNull {
            it.ordinal == ordinal
        } ?: COMMENT_POST
    }

}
