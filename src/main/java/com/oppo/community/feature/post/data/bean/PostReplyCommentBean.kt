/*
 * Describes a reply to a post, with its nested comment replies, author, praise count and praise
 * state, and exposes it as an IPostReplyBean.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostReplyBean

@Keep
data class PostReplyCommentBean(
    val comments : List<PostDetailCommentBean.CommentReply>? = null,
    val isOfficial: Boolean = false,
    val total: String = "",
    val pid: Long = 0,
    val labelType :Int = 0,
    val content: String = "", // 内容
    val dateline: String? = "",
    val imagePath: String? = "",
    val officialFlag: Boolean? = false,
    val author: UserBean? = null,
    val pariseNum: Int= 0,
    val isPraise: Int= 0,
    val commentReadPermission: Boolean =true   // 陌生人可见度
) : IPostReplyBean() {
    /**
     * Every instance reports the fixed type code 16 to IPostReplyBean callers, whatever its fields
     * hold.
     */
    override fun getType(): Int {
        return 16
    }
}
