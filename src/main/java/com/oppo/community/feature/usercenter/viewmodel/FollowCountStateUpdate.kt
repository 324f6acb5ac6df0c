/*
 * Function object mapping a State to a copy with user set to newUser; other State fields stay as
 * they were.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

internal class FollowCountStateUpdate(
    private val newUser: UserInfoBean,
) : (UserCenterContract.State) -> UserCenterContract.State {
    override fun invoke(state: UserCenterContract.State) = state.copy(user = newUser)
}
