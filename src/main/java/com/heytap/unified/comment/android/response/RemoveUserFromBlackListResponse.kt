package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/** Answer to taking a user off the blacklist; data tells whether it was done. */
class RemoveUserFromBlackListResponse(
        code: Int,
        desc: String,
        var data: Boolean
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "RemoveUserFromBlackListResponse(code=$code, desc=$desc, data=$data)"
    }
}
