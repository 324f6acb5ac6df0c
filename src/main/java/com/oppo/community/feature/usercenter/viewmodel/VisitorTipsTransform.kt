/*
 * Replaces only the user of a UserCenterContract.State with the supplied UserInfoBean and copies
 * the remaining fields over unchanged.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

internal class VisitorTipsTransform(
    private val newUser: UserInfoBean,
) : (UserCenterContract.State) -> UserCenterContract.State {

    override fun invoke(state: UserCenterContract.State): UserCenterContract.State {
        return state.copy(user = newUser)
    }
}
