/*
 * Vote submission payload with string ids; ofHeytap defaults to true.
 */
package com.oppo.community.feature.circle.data.bean

import androidx.annotation.Keep

@Keep
data class VoteRequest(
    val voteId: String,
    val optionIds: String,
    val feedbackId: String,
    val ofHeytap: Boolean = true
)
