package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/** The comment guidance: data holds the hint text shown in the bottom bar. */
class GuidanceResponse(
        code: Int,
        desc: String,
        var data: String?
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "GuidanceResponse(code=$code, desc=$desc)"
    }
}
