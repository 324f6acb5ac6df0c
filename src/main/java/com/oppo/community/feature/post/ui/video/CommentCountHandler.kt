/*
 * Reflects a comment-count event in the comment dialog: when the event reports a reply being
 * removed, that reply is dropped from the dialog's view model without a reload.
 */
package com.oppo.community.feature.post.ui.video

import com.oppo.community.core.service.data.comment.CommentCountBean
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean

internal suspend fun handleCommentCount(
    bean: CommentCountBean,
    fragment: VideoCommentDialogFragment
) {
    // Events with a zero tid or time, or whose replyBean is not a reply, are ignored, and
    // additions fall through with no effect.
    if (bean.tid != 0L && bean.time != 0L && bean.replyBean is PostDetailCommentBean.CommentReply) {
        if (!bean.isAddComment) {
            val data = bean.replyBean as PostDetailCommentBean.CommentReply
            // The key is the fragment's own mTid, not bean.tid, together with the reply's remarkId
            // and replyId.
            fragment.viewModel.deleteReplyByLocal(
                fragment.mTid,
                data.remarkId,
                data.replyId
            )
        }
    }
}
