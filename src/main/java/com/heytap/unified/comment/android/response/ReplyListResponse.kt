package com.heytap.unified.comment.android.response

import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unifiedcomment.webservice.BaseResponse

/** One page of the replies of a comment. */
class ReplyListResponse(
        code: Int,
        desc: String,
        var data: DataBean?
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "ReplyListResponse(code=$code, desc=$desc)"
    }

    class DataBean(
            /** Number of replies the comment holds on the server. */
            var count: Int,
            var replies: Array<CommentBean.Reply>?
    )
}
