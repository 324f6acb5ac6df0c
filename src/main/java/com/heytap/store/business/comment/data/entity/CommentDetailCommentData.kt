/*
 * One page of comments plus paging counters; datas defaults to null, not an empty list.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

@Keep
data class CommentDetailCommentData(
        val totalPage: Int,
        val currentPage: Int,
        val worthlessCount: Long,
        val datas: List<Comment>? = null
)
