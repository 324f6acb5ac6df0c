/*
 * Describes one followed topic; all fields default, and mutable isFollow starts as true.
 */
package com.oppo.community.feature.usercenter.data.bean.reponseVo

import androidx.annotation.Keep

@Keep
data class UserFollowTopicInfoBean(
    val id: Long = 0L,
    val img: String = "",
    val name: String = "",
    val thread: Long = 0,
    var isFollow: Boolean = true
)
