package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/**
 * Answer to asking where to upload one comment picture: the address to upload to, and the
 * address the picture is read from once uploaded.
 */
class UploadUrlResponse(
        code: Int,
        desc: String,
        var data: DataBean?
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "UploadUrlResponse(code=$code, desc=$desc)"
    }

    class DataBean(
            var uploadUrl: String,
            var postUrl: String
    )
}
