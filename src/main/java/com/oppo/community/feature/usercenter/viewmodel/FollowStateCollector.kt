package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.service.data.user.UserFollowStateBean

internal suspend fun UserCenterViewModel.onFollowStateChanged(uid: Long, bean: UserFollowStateBean) {
    // Ignores events whose userId is zero, whose followState is -1, or that are for another user.
    if (bean.userId != 0L && bean.followState != -1 && bean.userId == uid) {
        // With no bean in userAlt there is nothing to patch, so the event is dropped.
        val current = currentState.user ?: return
        val newBean = current.copy(
            relation = bean.followState,
            // a fan more after a follow, one less after an unfollow (relation 0 or 1: not followed)
            follower = if (bean.followState == 0 || bean.followState == 1) current.follower - 1 else current.follower + 1
        )
        setState(FollowStateUpdate(newBean))
    }
}
