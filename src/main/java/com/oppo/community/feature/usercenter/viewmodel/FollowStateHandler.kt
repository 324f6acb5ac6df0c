/*
 * Adjusts the followed count of the user held by UserCenterViewModel when a follow-state event
 * arrives, then hands the copied user to applyTransform as a FollowCountStateUpdate. Events with
 * userId 0 or followState -1 change nothing, and so does any event while no user is loaded.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.service.data.article.FollowRelation
import com.oppo.community.core.service.data.user.UserFollowStateBean

/**
 * 根据关注状态的变化更新当前用户的关注数
 */
internal class FollowStateHandler(private val model: UserCenterViewModel) {
    operator fun invoke(userBean: UserFollowStateBean) {
        if (userBean.userId == 0L || userBean.followState == -1) return
        model.currentState.user?.let { state ->
            val followed = when (userBean.followState) {
                FollowRelation.FOLLOW_ACTIVE.ordinal,
                FollowRelation.FOLLOW_EACH.ordinal -> { // 关注+1
                    state.followed + 1
                }

                FollowRelation.FOLLOW_NONE.ordinal,
                FollowRelation.FOLLOW_PASSIVE.ordinal -> { // 取消关注
                    state.followed - 1
                }

                else -> { // 其他状态不变
                    state.followed
                }
            }
            val newUser = state.copy(followed = followed)
            model.applyTransform(FollowCountStateUpdate(newUser))
        }
    }
}
