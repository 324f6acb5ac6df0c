package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/**
 * Answer to publishing a comment; data is the comment the server stored, or null on failure.
 */
class CommentResponse(
        code: Int,
        desc: String,
        var data: DataBean?
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "CommentResponse(code=$code, desc=$desc, id=${data?.id})"
    }

    class DataBean(
            var id: String,
            var owner: Owner,
            var articleId: String,
            var content: String,
            var imageList: Array<String?>?,
            var postAt: Int,
            var updateAt: Int,
            var ip: String?
    )

    class Owner(
            var nickname: String,
            var avatarUrl: String
    )
}
