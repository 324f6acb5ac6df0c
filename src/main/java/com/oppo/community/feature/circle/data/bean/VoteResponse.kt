/*
 * Vote reply: a nullable success flag defaulting to false, plus an optional vote bean.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class VoteResponse(
    val operationResult: Boolean? = false,
    val suggestVoteVO: SuggestVoteBean? = null
)
