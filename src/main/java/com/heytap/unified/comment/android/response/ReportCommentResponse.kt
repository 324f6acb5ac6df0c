package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/** Answer to reporting a comment or reply; code 0 means the report was taken. */
class ReportCommentResponse(
        code: Int,
        desc: String
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "ReportCommentResponse(code=$code, desc=$desc)"
    }
}
