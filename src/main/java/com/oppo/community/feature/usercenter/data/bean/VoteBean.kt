/*
 * Holds a single vote total that defaults to zero when unset.
 */
package com.oppo.community.feature.usercenter.data.bean

import androidx.annotation.Keep

@Keep
data class VoteBean(
    val totalCount: Long = 0,
)
