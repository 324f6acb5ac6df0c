/*
 * Holds a post's bottom-bar counts and flags; only the collect count and flag are var, changeable
 * in place.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
data class PostBottomBarBean(
        val tId: Long = 0L,
        val commentCount: Int = 0,
        val praiseCount: Int = 0,
        val isPraised: Boolean = false,
        var collectCount: Int = 0,
        var isCollected: Boolean = false,
        val seriesType: String = ""
)
