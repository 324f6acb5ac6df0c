package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/** The GIF pictures offered in the input dialog: data holds their URLs. */
class GifListResponse(
        code: Int,
        var total: Int,
        var data: ArrayList<String>?
) : BaseResponse(code) {

    override fun toString(): String {
        return "GifListResponse(code=$code, total=$total)"
    }
}
