package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/** The text configuration of the comment input for one source media: data maps each key to its text. */
class DocConfigResponse(
        code: Int,
        desc: String,
        var data: Map<String, String>?
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "DocConfigResponse(code=$code, desc=$desc, data=$data)"
    }
}
