/*
 * Immutable carrier tying tid and time to an isAddComment flag and an optional detail or reply
 * bean.
 */
package com.oppo.community.core.service.data.comment

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.core.service.data.post.IPostReplyBean

@Keep
data class CommentCountBean(
    val tid: Long,
    val time: Long,
    val commentBean: IPostDetailBean? = null,
    val replyBean: IPostReplyBean? = null,
    val isAddComment: Boolean
)
