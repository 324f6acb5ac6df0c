/*
 * Immutable user profile record holding identity, signature and follower, thread and praise
 * counts; every field defaults to empty or zero.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep

@Keep
data class UserCarBean(
    val ssoid: String = "",
    val uid: Long = 0,
    val avatar: String = "",
    val nickname: String = "",
    val specialGroup: String = "",
    val signature: String = "",
    val follower: Long = 0,
    val threads: Long = 0,
    val arePraise: Long = 0,

)
