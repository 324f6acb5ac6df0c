package com.heytap.unified.comment.android.response

import com.heytap.unifiedcomment.webservice.BaseResponse

/** Whether the signed-in user and the target user have blacklisted each other. */
class CheckUserBlackListResponse(
        code: Int,
        desc: String,
        var data: BlacklistPair
) : BaseResponse(code, desc) {

    override fun toString(): String {
        return "CheckUserBlackListResponse(code=$code, desc=$desc)"
    }

    class BlacklistPair(
            /** The signed-in user has blacklisted the target user. */
            var active: Boolean?,
            /** The target user has blacklisted the signed-in user. */
            var passive: Boolean?
    )
}
