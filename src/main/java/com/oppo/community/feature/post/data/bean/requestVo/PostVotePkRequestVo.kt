/*
 * Request body for voting in a PK: vote id, thread id and the chosen options.
 */
package com.oppo.community.feature.post.data.bean.requestVo

import androidx.annotation.Keep

@Keep
data class PostVotePkRequestVo(

    val voteId: String,
    val threadId: Long,
    val voteOptionList: List<VoteOptionRequestVo>,
)
