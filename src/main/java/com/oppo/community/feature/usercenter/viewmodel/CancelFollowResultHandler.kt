/*
 * Routes an unfollow result to a toast via applyAction when the server rejects it or the request
 * fails; other result kinds are ignored.
 */
package com.oppo.community.feature.usercenter.viewmodel

import android.text.TextUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.data.account.FollowResponseBean

// Shows the server message when the unfollow request is not accepted (code != 200) or fails
internal suspend fun UserCenterViewModel.handleCancelFollowResult(result: Result<FollowResponseBean>) {
    when (result) {
        is Result.Success -> {
            if (200 == result.data.message?.code) {
            } else {
                // A null or non-200 code shows the server message; CancelFollowSuccessEffect reads
                // it from the Success body, which this branch guarantees.
                applyAction(CancelFollowSuccessEffect(result))
            }
        }
        is Result.Fail,
        is Result.Error,
        -> {
            val message = result.getDataOrNull()?.message?.msg
            if (!TextUtils.isEmpty(message)) {
                applyAction(CancelFollowFailureEffect(result))
            }
        }
        else -> {}
    }
}
