/*
 * Builds a ShowToast from an unfollow result's message; invoke casts to Result.Success, so
 * wrapping any other result throws ClassCastException when invoked.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.account.FollowResponseBean

// 取消关注成功副作用（post）
internal class CancelFollowSuccessEffect(private val result: Result<FollowResponseBean>) :
    () -> UserCenterContract.Effect {
    override fun invoke(): UserCenterContract.Effect {
        val message = (result as Result.Success).data.message?.msg
        return UserCenterContract.Effect.ShowToast(message)
    }
}
