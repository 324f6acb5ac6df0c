/*
 * Models one page of follower records: a non-null rows list plus an integer hasNext field.
 */
package com.oppo.community.feature.usercenter.data.bean.reponseVo

import androidx.annotation.Keep

@Keep
data class UserFansResponseVo(
    val rows: List<UserFansInfoBean>,
    val hasNext: Int
) {
    /**
     * Per-follower entry; only nickname, isFollowed and showRedDot have defaults, with showRedDot
     * defaulting to 1.
     */
    @Keep
    data class UserFansInfoBean(
        val uid: Long,
        val nickname: String? = "",
        val gender: Int,
        val age: Int,
        val province: String?,
        val city: String?,
        val district: String?,
        val isTalent: Int,
        val isOfficial: Int,
        val followText: String?,
        val isFollowed: Int = 0,
        val avatarUrl: String?,
        val showRedDot: Int = 1,
    )
}
