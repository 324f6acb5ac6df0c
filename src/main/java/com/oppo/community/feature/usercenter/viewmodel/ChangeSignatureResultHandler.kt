package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.SignResponseBean
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

// A success with a code other than 200 only shows the server message; anything else updates the state
internal suspend fun UserCenterViewModel.handleChangeSignatureResult(
    result: Result<SignResponseBean>,
    newUser: UserInfoBean,
    signature: String
) {
    when (result) {
        is Result.Success -> {
            if (result.data.code == 200) {
            } else {
                applyAction(ChangeSignatureRejectedEffect(result))
                // Returning keeps the rejected user and signature out of the state.
                return
            }
        }
        else -> {

        }
    }
    // Reached for code 200 and every non-Success result, so failures update the state too.
    applyTransform(ChangeSignatureStateTransform(result, newUser, signature))
}
