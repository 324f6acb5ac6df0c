/*
 * Reducer that takes a State and returns a copy whose user is the stored newUser, with every other
 * field carried over.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

internal class FansTipsStateUpdate(
    private val newUser: UserInfoBean,
) : (UserCenterContract.State) -> UserCenterContract.State {
    override fun invoke(state: UserCenterContract.State): UserCenterContract.State {
        return state.copy(user = newUser)
    }
}
