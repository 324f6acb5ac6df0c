package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/**
 * Review status of comments and replies posted from this device: data maps each id sent to its
 * status on the server.
 */
class CommentStatusResponse(
        code: Int,
        desc: String,
        var data: Map<String, String>?
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "CommentStatusResponse(code=$code, desc=$desc, data=$data)"
    }
}
