package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/** Answer to deleting a comment or reply; code 0 means deleted. The app reads only code and desc. */
class DeleteResponse(
        code: Int,
        desc: String,
        var data: Any?
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "DeleteResponse(code=$code, desc=$desc)"
    }
}
