/*
 * Models a post's comment section: the outer data class carries the comment list plus the post's
 * content, author, praise and send state, and the nested CommentReply holds one reply with its
 * creator and respondent.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep
import com.oppo.community.core.service.data.post.IPostDetailBean
import com.oppo.community.core.service.data.post.IPostReplyBean

@Keep
data class PostDetailCommentBean(
    // 热门评论、最新评论
    val comments: List<CommentReply>? = null,
    // 内容前是否有官方标识，目前是通过《官方》
    val isOfficial: Boolean = false,
    val total: String = "",
    // 帖子主键
    var pid: Long = 0,
    val labelType: Int= 0,

    // 内容
    val content: String = "",
    // 是发帖时间
    val dateline: String? = "",
    val imagePath: String? = "",
    val officialFlag: Boolean? = false,
    // 发帖人信息
    val author: UserBean? = null,
    // 点赞数
    val pariseNum: Int = 0,
    // 1 已点赞 0 未点赞
    val isPraise: Int = 0,
    // 评论读取权限(是否隐藏评论功能)
    val commentReadPermission: Boolean = true,
    // 发送状态：判断当前评论列表中是否存在正在发送评论或发送依旧失败评论。1是发送中、2是正常状态，3是发送失败
    var sendStatus: Int = 1,
) : IPostDetailBean() {

    /**
     * Reports type code 4; the other IPostDetailBean classes shown return 0, 5, 9 and 19.
     */
    override fun getType(): Int = 4

    @Keep
    data class CommentReply(
        // 回复任何：回复id
        val remarkId: Long = 0L,
        // 回复任何：回复id
        val replyId: Long = 0L,
        // 回复任何：创建者用户id
        val creatorUid: Long = 0L,
        // 回复任何：创建者用户名
        val creatorName: String = "",
        // 回复任何：被回复创建者用户名
        val respondentName: String = "",
        // 回复任何：被回复创建者用户Id
        val respondentUid: Long = 0L,
        // 内容
        val content: String = "",
        val  needExtraPadding: Int =0,
    ) : IPostReplyBean() {

        /**
         * Replies report 17 through IPostReplyBean, separate from the outer bean's 4.
         */
        override fun getType(): Int = 17
    }
}
