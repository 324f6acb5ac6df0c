/*
 * Value holding tid, pid and rid together; equality compares all three.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep

@Keep
data class PostReplyBean(
    val tid: Long,
    val pid: Long,
    val rid: Long
)
