/*
 * Passes a post-praise event to the presenter with the stored post info, the event tid, the open
 * post's tid and the praise page.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.core.service.data.article.PostPraiseBean

internal class OnCreatePraiseHandler(private val activity: PostDetailActivity) {
    suspend operator fun invoke(bean: PostPraiseBean) {
        // Only a zero tid is filtered here, so events for other posts still reach the presenter.
        if (bean.tid != 0L) {
            PostDetailActivity.presenterOf(activity).praisePost(
                PostDetailActivity.postInfo(activity),
                bean.tid,
                PostDetailActivity.postTid(activity),
                bean.praisePage
            )
        }
    }
}
