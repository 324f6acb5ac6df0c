/*
 * Vote details for a suggestion; only newAvatarUrlList and totalText accept null, every other
 * property is required.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class SuggestVoteBean(
    val id: Long,
    val newAvatarUrlList: List<String>?,
    val optionList: List<Option>,
    val status: Int,
    val totalCount: Int,
    val totalText: String?,
    val userVoteOptionId: Long,
    val voteAuth: Boolean
)
