/*
 * Declares write operations on a post's comments and replies (delete, reply, praise, submit), each
 * returning a Flow that yields the server response when collected.
 */
package com.oppo.community.feature.post.data

import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.Message
import com.oppo.community.feature.post.data.bean.responseVo.PostReplyResponseVo
import com.oppo.community.feature.post.data.bean.responseVo.PostSubmitCommentResponseVo
import kotlinx.coroutines.flow.Flow

interface IPostOperationApi {
    fun deleteComment(tid: Long, pid: Long): Flow<BaseResponse<Boolean>>
    fun deleteReply(tid: Long, pid: Long, rid: Long): Flow<BaseResponse<Boolean>>
    fun addReply(
        tid: Long,
        pid: Long,
        content: String,
        rid: Long,
        post_uid: Long
    ): Flow<PostReplyResponseVo>
    /**
     * praised is the state before the toggle; the implementation publishes the opposite value.
     */
    fun doCommentPraise(tid: Long, pid: Long, post_uid: Long, praised: Boolean): Flow<Message>
    fun submitComment(
        tid: Long,
        content: String,
        author_uid: Long
    ): Flow<PostSubmitCommentResponseVo>
}
