/*
 * Reducer that writes a user-info Result into State: result keeps the whole outcome and user takes
 * result.getDataOrNull().
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

internal class UserInfoStateUpdate(
    private val result: Result<UserInfoBean>,
) : (UserCenterContract.State) -> UserCenterContract.State {
    /**
     * The body matches OtherUserInfoStateUpdate: user is overwritten even by null, and operate is
     * always 1.
     */
    override fun invoke(state: UserCenterContract.State) =
        state.copy(result = result, user = result.getDataOrNull(), operate = 1)
}
