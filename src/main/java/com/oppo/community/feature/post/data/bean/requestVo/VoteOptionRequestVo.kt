/*
 * One option in a vote request; id and count default to zero, name to null.
 */
package com.oppo.community.feature.post.data.bean.requestVo

import androidx.annotation.Keep

@Keep
data class VoteOptionRequestVo(

    val id: Long? = 0,
    val name: String? = null,
    val count: Long? = 0,
)
