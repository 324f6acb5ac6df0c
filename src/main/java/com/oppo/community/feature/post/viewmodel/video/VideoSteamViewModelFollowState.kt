/*
 * Sets the follow state on every video in the current list whose author uid matches the bean, then
 * publishes the updated list as new state with playback resumed.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.user.UserFollowStateBean

/**
 * An action to update following state of the whole video-list
 *
 */
internal suspend fun VideoSteamViewModel.updateFollowStateOf(bean: UserFollowStateBean) {
    // 无效的用户id或关注状态时不处理
    if (bean.userId == 0L || bean.followState == -1) {
        return
    }
    // Works on a mutable copy, so the current state does not change until setState runs; state is
    // published even when no video matched.
    with(currentState.videoList.toMutableList()) {
        forEachIndexed { index, item ->
            if (item.author?.uid == bean.userId) {
                // Several videos by one author all update; videos with a null author never match a
                // nonzero uid.
                this[index] = item.copy(author = item.author?.copy(followStatus = bean.followState))
            }
        }
        setState {
            copy(
                result = Result.Success(Unit),
                videoList = this@with.toList(),
                isResumePlay = true
            )
        }
    }
}
