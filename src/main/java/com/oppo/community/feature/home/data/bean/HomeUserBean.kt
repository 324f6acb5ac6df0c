/*
 * Avatar and nickname profile returned by getUserInfo.
 */
package com.oppo.community.feature.home.data.bean

import androidx.annotation.Keep

@Keep
data class HomeUserBean(
    val uid: Long = 0L,
    val ssoid: String = "",
    val nickname: String = "",
    val avatar: String = ""
)
