/*
 * Forwards a comment-count event, with the current post info, to the presenter when it targets the
 * open post.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.core.service.data.comment.CommentCountBean

internal class OnCreateCommentCountHandler(private val activity: PostDetailActivity) {
    suspend operator fun invoke(bean: CommentCountBean) {
        // Events with a zero tid or zero time are dropped.
        if (bean.tid != 0L && bean.time != 0L &&
            PostDetailActivity.postTid(activity) == bean.tid
        ) {
            PostDetailActivity.presenterOf(activity).updateCommentCount(bean, PostDetailActivity.postInfo(activity))
        }
    }
}
