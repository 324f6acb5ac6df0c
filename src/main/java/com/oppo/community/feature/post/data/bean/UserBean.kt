/*
 * Immutable user profile record whose strings are nullable but default to empty and whose integer
 * flags default to zero.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
data class UserBean(
    val uid: Long? = null,
    val nickname: String? = "",
    val displayGroupNames: String? = "",
    val groupIcon: String? = "",
    val avatarUrl: String? = "",
    val vipFlag: Int = 0,
    val followStatus: Int = 0,
    val officialFlag: Int = 0, // 官方标识
    val talentFlag: Int = 0,//（达人标识）
    val medalLevel: Int = 0,// 用户等级
    val talentMark: String? = "",//（达人标识）
    val tail:String? = "",
    val specialGroupName:String? = "",
)
