/*
 * Updates a comment's praise state in the dialog's view model, but only when the praise event
 * carries nonzero tid, pid and post_uid.
 */
package com.oppo.community.feature.post.ui.video

import com.oppo.community.core.service.data.comment.CommentPraiseBean

internal suspend fun handleCommentPraise(
    bean: CommentPraiseBean,
    fragment: VideoCommentDialogFragment
) {
    if (bean.tid != 0L && bean.pid != 0L && bean.post_uid != 0L) {
        fragment.viewModel.updateCommentPraiseState(bean.pid)
    }
}
