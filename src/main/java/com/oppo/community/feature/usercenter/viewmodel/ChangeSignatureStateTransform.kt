/*
 * Produces a state reducer for applyTransform that stores the signature result, replaces the user
 * with newUser, sets operate to 2 and puts the new signature in tip; other state fields are copied
 * unchanged.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.SignResponseBean
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

class ChangeSignatureStateTransform(
    private val result: Result<SignResponseBean>,
    private val newUser: UserInfoBean,
    private val signature: String
) : ((UserCenterContract.State) -> UserCenterContract.State) {
    override fun invoke(state: UserCenterContract.State): UserCenterContract.State
        = state.copy(
            result = result,
            user = newUser,
            operate = 2,
            tip = signature
        )
}
