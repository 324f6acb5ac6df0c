package com.heytap.store.homemodule.data.blackcard

import androidx.annotation.Keep

/**
 * 黑卡会员信息 shown at the top of the black-card area: the member's card and its rights.
 * The area passes it on as JSON to the card page, so only the data is kept here; equal
 * values compare equal, which keeps the view model from re-posting unchanged data.
 */
@Keep
data class BlackMemberDetailVo(
    var nickName: String = "",
    var avatarUrl: String = "",
    var cardName: String = "",
    var cardNo: String = "",
    var cardLevel: Int = 0,
    var expireTime: Long = 0,
    var isBlackMember: Boolean = false,
    var vipRights: List<VipRightVO>? = null
)
