/*
 * Reducer that onFollowStateChanged passes to setState, putting the user copy with updated
 * relation and follower count into State.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

internal class FollowStateUpdate(
    private val newBean: UserInfoBean,
) : (UserCenterContract.State) -> UserCenterContract.State {
    override fun invoke(state: UserCenterContract.State) = state.copy(user = newBean)
}
