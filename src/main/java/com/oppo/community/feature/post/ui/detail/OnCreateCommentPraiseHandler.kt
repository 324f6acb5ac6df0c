/*
 * Asks the presenter to praise a comment when the event has nonzero tid, pid and post_uid.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.core.service.data.comment.CommentPraiseBean

internal class OnCreateCommentPraiseHandler(private val activity: PostDetailActivity) {
    suspend operator fun invoke(bean: CommentPraiseBean) {
        if (bean.tid != 0L && bean.pid != 0L && bean.post_uid != 0L) {
            // Only pid is passed on; tid is not compared with the open post.
            PostDetailActivity.presenterOf(activity).praiseComment(bean.pid)
        }
    }
}
