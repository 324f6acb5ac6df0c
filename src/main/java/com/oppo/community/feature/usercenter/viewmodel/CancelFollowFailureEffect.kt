/*
 * Builds a ShowToast effect from an unfollow result, reading the text through getDataOrNull; if
 * data, message or msg is missing, the toast text is null.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.data.account.FollowResponseBean

// 取消关注失败副作用（post）
internal class CancelFollowFailureEffect(private val result: Result<FollowResponseBean>) :
    () -> UserCenterContract.Effect {
    override fun invoke(): UserCenterContract.Effect {
        val message = result.getDataOrNull()?.message?.msg
        return UserCenterContract.Effect.ShowToast(message)
    }
}
