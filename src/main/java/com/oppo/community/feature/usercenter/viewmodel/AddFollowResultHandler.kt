/*
 * Routes a follow result to a toast via applyAction when the server rejects it or the request
 * fails; other result kinds are ignored.
 */
package com.oppo.community.feature.usercenter.viewmodel

import android.text.TextUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.data.account.FollowResponseBean

// Shows the server message when the follow request is not accepted (code != 200) or fails
internal suspend fun UserCenterViewModel.handleAddFollowResult(result: Result<FollowResponseBean>) {
    when (result) {
        is Result.Success -> {
            // A null or non-200 code counts as rejected and shows the server message.
            if (200 == result.data.message?.code) {
            } else {
                applyAction(AddFollowFailureEffect(result))
            }
        }
        is Result.Fail,
        is Result.Error,
        -> {
            val message = result.getDataOrNull()?.message?.msg
            // A failure with null or empty text shows no toast.
            if (!TextUtils.isEmpty(message))
                applyAction(AddFollowFailureEffect(result))
        }
        else -> {}
    }
}
