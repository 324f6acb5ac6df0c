/*
 * Reducer that collectUserTask applies: it replaces State.user with the given bean and copies
 * every other State field unchanged.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

internal class UserTaskStateUpdate(
    private val bean: UserInfoBean,
) : (UserCenterContract.State) -> UserCenterContract.State {
    override fun invoke(state: UserCenterContract.State): UserCenterContract.State {
        return state.copy(user = bean)
    }
}
