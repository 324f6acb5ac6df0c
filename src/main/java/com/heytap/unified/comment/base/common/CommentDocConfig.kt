package com.heytap.unified.comment.base.common

/**
 * Comment settings of one document as the server sends them; a null field keeps the app's default.
 */
class CommentDocConfig(
    /** Most topics one comment may carry. */
    var maxCommentTopicNum: Int? = null,
    /** Whether the quick-reply bar is offered. */
    var fastReplyEnable: Boolean? = null
)
