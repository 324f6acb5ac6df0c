/*
 * Applies a collect-status event to the open post by adjusting its stored collect count and flag,
 * then redrawing the bottom action bar.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.core.service.data.article.PostCollectBean

internal class OnCreateCollectHandler(private val activity: PostDetailActivity) {
    suspend operator fun invoke(bean: PostCollectBean) {
        // Events with tid 0 or for another post are ignored.
        if (bean.tid != 0L && bean.tid == PostDetailActivity.postTid(activity)) {
            // Status 1 adds one and any other status subtracts one, so a count of 5 becomes 6 or
            // 4.
            PostDetailActivity.postInfo(activity).collectCount = if (bean.collectStatus == 1) {
                PostDetailActivity.postInfo(activity).collectCount + 1
            } else {
                PostDetailActivity.postInfo(activity).collectCount - 1
            }
            PostDetailActivity.postInfo(activity).collected = bean.collectStatus == 1
            activity.binding.bottomActionBar.setData(PostDetailActivity.postInfo(activity), PostDetailActivity.currentUserId(activity))
        }
    }
}
