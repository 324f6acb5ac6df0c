package com.oppo.community.core.service.data.user

import androidx.annotation.Keep

/**
 * 关注关系状态bean
 *
 */
@Keep
data class UserFollowStateBean(
    val userId: Long, // 用户id
    val followState: Int,
    val isRecommendData: Boolean = false
)
