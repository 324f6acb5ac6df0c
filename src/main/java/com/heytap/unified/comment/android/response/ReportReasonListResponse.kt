package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/** The reasons a user can pick when reporting a comment. */
class ReportReasonListResponse(
        code: Int,
        desc: String,
        var data: ArrayList<DataBean>?,
        /** Sent by the server beside the list; the app does not read it. */
        var total: Int = 0
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "ReportReasonListResponse(code=$code, desc=$desc)"
    }

    /** One reason: the id sent back with the report, and the text shown. */
    class DataBean(
            var code: Int,
            var detail: String
    )
}
