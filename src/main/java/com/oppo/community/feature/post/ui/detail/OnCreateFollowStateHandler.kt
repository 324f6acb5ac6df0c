/*
 * Passes a follow-state change to the presenter when it concerns the activity's current user id.
 */
package com.oppo.community.feature.post.ui.detail

import com.oppo.community.core.service.data.user.UserFollowStateBean

internal class OnCreateFollowStateHandler(private val activity: PostDetailActivity) {
    suspend operator fun invoke(bean: UserFollowStateBean) {
        // A zero userId or a followState of -1 is skipped.
        if (bean.userId != 0L && bean.followState != -1 && bean.userId == PostDetailActivity.currentUserId(activity)) {
            PostDetailActivity.presenterOf(activity).updateFollowState(bean.userId, bean.followState)
        }
    }
}
