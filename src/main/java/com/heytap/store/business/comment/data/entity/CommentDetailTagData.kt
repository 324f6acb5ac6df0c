/*
 * Two optional tag lists, ordinary and special, both null by default.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

@Keep
data class CommentDetailTagData(
        val commentTags: List<TagDto>? = null,
        val specialTags: List<TagDto>? = null,
)
