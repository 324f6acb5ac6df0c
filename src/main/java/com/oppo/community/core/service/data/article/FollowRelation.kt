/*
 * Follow relationship states between two users, decoded from their declaration position.
 */
package com.oppo.community.core.service.data.article

enum class FollowRelation {

    FOLLOW_NONE,  // 互不关注
    FOLLOW_PASSIVE, // 被关注
    FOLLOW_ACTIVE, // 主动关注
    FOLLOW_EACH,   // 互相关注
    FOLLOW_SELF;   // 自己

    companion object {
        /**
         * Out-of-range ordinals, such as 7 or -1, fall back to FOLLOW_NONE.
         */
        fun fromOrdinal(ordinal: Int) = values().firstOrNull { it.ordinal == ordinal } ?: FOLLOW_NONE
    }
}
