package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/**
 * Answer to publishing or updating a reply; data is the reply the server stored, or null on
 * failure.
 */
class ReplyResponse(
        code: Int,
        desc: String,
        var data: DataBean?
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "ReplyResponse(code=$code, desc=$desc, id=${data?.id})"
    }

    class DataBean(
            var id: String,
            var articleId: String,
            /** The comment the reply belongs to. */
            var commentId: String,
            var owner: CommentResponse.Owner,
            var content: String,
            var imageList: Array<String?>?,
            var postAt: Int,
            var updateAt: Int,
            var ip: String?,
            var thumbupCount: Int,
            var isThumbUp: Boolean?,
            var tag: String?,
            /** The reply answered, when this one answers a reply. */
            var parentId: String?,
            var parentOwnerNickname: String?
    )
}
