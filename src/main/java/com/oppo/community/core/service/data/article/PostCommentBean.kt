/*
 * Pairs a tid with its commentCount as a value compared by both fields.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep

@Keep
data class PostCommentBean(
        val tid: Long,
        val commentCount: Int
)
