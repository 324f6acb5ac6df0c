/*
 * Turns each non-null reply response from the flow into a CommentReply and sends it to the view
 * model, to the replies panel if it is attached, and to the comment list. Null emissions are
 * skipped. The server's comment fields are copied into a CommentReplyEntity first, and the reply
 * is then built from that entity.
 */
package com.oppo.community.feature.post.ui.video

import com.oppo.community.feature.post.data.bean.CommentReplyEntity
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.data.bean.responseVo.PostReplyResponseVo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal suspend fun VideoCommentDialogFragment.collectReplyState(flow: Flow<PostReplyResponseVo?>) {
    flow.collect { replyResponseVo ->
        replyResponseVo?.let {
            val commentReplyInfo = it.comment
            val commentReplyEntity = CommentReplyEntity()
            commentReplyEntity.tid = commentReplyInfo.tid
            commentReplyEntity.pid = commentReplyInfo.pid
            // The server's id field is stored as the reply id rid, next to the parent comment's
            // pid.
            commentReplyEntity.rid = commentReplyInfo.id
            commentReplyEntity.fuid = commentReplyInfo.fuid
            commentReplyEntity.tuid = commentReplyInfo.tuid
            commentReplyEntity.fusername = commentReplyInfo.fusername
            commentReplyEntity.tusername = commentReplyInfo.tusername
            commentReplyEntity.content = commentReplyInfo.content

            // Arguments are positional, so their order must match the constructor. A null
            // tusername becomes an empty string. A non-null nativeContent on mCommentReplyEntity
            // takes the place of the server's content.
            val reply = PostDetailCommentBean.CommentReply(
                commentReplyEntity.pid,
                commentReplyEntity.rid,
                commentReplyEntity.fuid,
                commentReplyEntity.fusername,
                commentReplyEntity.tusername ?: "",
                commentReplyEntity.tuid,
                mCommentReplyEntity?.nativeContent ?: commentReplyEntity.content
            )
            viewModel.addNewReplyInComment(reply)
            // The panel gets the reply only while its fragment is added. A detached panel is left
            // as it is.
            repliesPanelFragment?.let { panel ->
                if (panel.isAdded) {
                    panel.addNewReply(reply)
                }
            }

            // The whole adapter is redrawn after the view model has the new reply.
            mVideoCommentAdapter?.notifyDataSetChanged()
        }
    }
}
