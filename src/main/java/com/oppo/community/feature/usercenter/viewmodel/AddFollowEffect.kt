package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.account.FollowResponseBean

internal class AddFollowEffect(
    private val result: Result<FollowResponseBean>
) : () -> UserCenterContract.Effect {
    /**
     * Valid only for a Result.Success; any other Result makes the cast throw ClassCastException.
     */
    override fun invoke(): UserCenterContract.Effect {
        val createData = (result as Result.Success).component1()
        return UserCenterContract.Effect.ShowToast(createData.message?.msg)
    }

}
