package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/** Answer to blacklisting a user; data tells whether the user is now blacklisted. */
class AddUser2BlackListResponse(
        code: Int,
        desc: String,
        var data: Boolean
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "AddUser2BlackListResponse(code=$code, desc=$desc, data=$data)"
    }
}
