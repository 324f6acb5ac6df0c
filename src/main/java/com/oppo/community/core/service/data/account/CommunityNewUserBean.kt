/*
 * Holds a user's profile text and counts; every field has a default, so Java callers can use the
 * overloaded constructors.
 */
package com.oppo.community.core.service.data.account

import androidx.annotation.Keep

@Keep
data class CommunityNewUserBean @JvmOverloads constructor(
        val uid: Int = 0, val tail: String? = "", val nickname: String? = "", val avatar: String? = "",
        val signature: String? = "", val followed: Int = 0, val follower: Int = 0,
        val threads: Int? = 0,
        val arePraise: Int = 0,
        val specialGroup: String? = "",
        var relation: Int = 0,
)
