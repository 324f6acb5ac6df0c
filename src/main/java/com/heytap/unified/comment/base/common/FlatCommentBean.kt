package com.heytap.unified.comment.base.common

/**
 * One row of the flattened comment list: a comment (TYPE_COMMENT) or one of its replies
 * (TYPE_REPLY), with the row state that outlives rebinding.
 */
class FlatCommentBean<T>(
    var value: T,
    var id: String,
    var rawType: Int
) {
    /** Set on the last reply row of a comment while the server holds more replies. */
    var hasMoreReply: Boolean = false

    var expandType: UnifiedExpandType = UnifiedExpandType.DEFAULT

    companion object {
        const val TYPE_COMMENT = 0
        const val TYPE_REPLY = 1
    }
}
