/*
 * Another user's profile; nullable strings may be absent, isFollowed defaults to 0, and
 * @JvmOverloads adds Java constructors omitting isFollowed, then nickname too.
 */
package com.oppo.community.feature.usercenter.data.bean

import androidx.annotation.Keep

@Keep
data class OtherInfoBean @JvmOverloads constructor(
    val uid: Long,
    val nickname: String? = "",
    val gender: Int,
    val age: Int,
    val province: String?,
    val city: String?,
    val district: String?,
    val isTalent: Int,
    val isOfficial: Int,// 是否为官方
    val followText: String?,
    val isFollowed: Int = 0,
    val avatarUrl: String?
) {

}
