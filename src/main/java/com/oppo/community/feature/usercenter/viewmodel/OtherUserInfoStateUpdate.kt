/*
 * Reducer that writes a user-info Result into State: result keeps the whole outcome and user takes
 * result.getDataOrNull().
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

internal class OtherUserInfoStateUpdate(
    private val result: Result<UserInfoBean>,
) : (UserCenterContract.State) -> UserCenterContract.State {
    /**
     * user is always overwritten, even by null, and operate is set to 1 on every call.
     */
    override fun invoke(state: UserCenterContract.State) =
        state.copy(result = result, user = result.getDataOrNull(), operate = 1)
}
