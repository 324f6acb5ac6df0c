/*
 * Feed author profile whose mutable followStatus is turned into the followed flag through
 * FollowRelation.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep

@Keep
data class FeedAuthorBean @JvmOverloads constructor(
    val avatarUrl : String = "",
    var followStatus : Int = 0,
    val nickname : String? = "",
    val specialGroupName : String = "" ,
    val uid : Long = 0,
){
    // 互相关注或主动关注时视为已关注
    val followed : Boolean
    get() {
        // Recomputed on each read, so reassigning followStatus changes followed at once.
        val relation = FollowRelation.fromOrdinal(followStatus)
        return relation == FollowRelation.FOLLOW_EACH || relation == FollowRelation.FOLLOW_ACTIVE
    }
}
