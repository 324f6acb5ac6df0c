package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/** The quick replies offered in the input dialog (v2 endpoint): data holds their texts, total their count. */
class QuickCommentV2Response(
        code: Int,
        desc: String,
        var data: ArrayList<String>?,
        var total: Int = 0
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "QuickCommentV2Response(code=$code, desc=$desc, total=$total)"
    }
}
