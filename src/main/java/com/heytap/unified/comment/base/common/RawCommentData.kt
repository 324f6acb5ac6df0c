package com.heytap.unified.comment.base.common

/**
 * What the user composed in the input dialog, posted under "key_input_comment" before it is
 * sent as a comment or a reply.
 */
class RawCommentData {
    var dataType: CommentDataType = CommentDataType.TEXT
    var text: String = ""
    var topicTags: List<TopicTag>? = null
    /** Uploaded picture URLs; set after the upload succeeds. */
    var imageList: Array<String>? = null
    /** Sent to the server in the extra bundle under "commentType". */
    var commentType: Int = 0
    var quickCommentId: String? = null
    /** The comment answered; null for a new comment. */
    var commentId: String? = null
    /** The reply answered, when replying to a reply. */
    var replyId: String? = null

    fun isReply(): Boolean = !commentId.isNullOrEmpty()
}
