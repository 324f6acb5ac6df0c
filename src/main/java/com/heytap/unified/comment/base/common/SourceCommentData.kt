package com.heytap.unified.comment.base.common

/**
 * The comment or reply a user acted on (tap, long press, report, reply), posted on the private
 * bus under "key_source_comment".
 *
 * @param bean a [CommentBean] or a [CommentBean.Reply], as [isReply] says
 * @param isOwnerAction the signed-in user wrote the comment or reply
 */
class SourceCommentData(
    val bean: Any?,
    val userName: String?,
    val content: String?,
    val imageList: Array<String?>?,
    val isReply: Boolean,
    val isOwnerAction: Boolean,
    val extraInfo: HashMap<String?, Any?>?
) {
    /** The signed-in user published the document the comment belongs to. */
    var isAuthorAction: Boolean = false

    /** A top-level comment. */
    constructor(
        source: CommentBean,
        authorName: String?,
        commentContent: String?,
        imgUrls: Array<String?>?,
        isPublisher: Boolean,
        isAuthor: Boolean,
        extraInfo: HashMap<String?, Any?>? = null
    ) : this(source as Any?, authorName, commentContent, imgUrls, false, isAuthor, extraInfo) {
        isAuthorAction = isPublisher
    }

    /** A reply row of the list. */
    constructor(
        flatReply: CommentBean.Reply,
        replyNickName: String?,
        content: String?,
        imageInfoList: Array<String?>?,
        isReply: Boolean,
        isSelfComment: Boolean
    ) : this(flatReply as Any?, replyNickName, content, imageInfoList, isReply, isSelfComment, null)
}
