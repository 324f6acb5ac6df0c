/*
 * Turns a follow request's result into an optional toast effect on the view model, staying silent
 * when the server reports code 200 or there is no text to show.
 */
package com.oppo.community.feature.post.viewmodel.detail

import android.text.TextUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.data.account.FollowResponseBean
import com.oppo.community.feature.post.viewmodel.detail.PostDetailContract.Effect.ShowToast

internal suspend fun handleFollowResult(model: PostDetailViewModel, result: Result<FollowResponseBean>) {
    when(result) {
        is Result.Success ->
        {
            // A Success counts as done only when message is non-null with code 200; a null message
            // or any other code toasts msg, which may itself be null.
            if (!(result.data.message != null && 200 == result.data.message?.code))
            {
                model.sendEffect {
                    ShowToast(result.data.message?.msg)
                }
            }
        }
        is Result.Fail,
        is Result.Error -> {
                // Fail and Error toast only when getDataOrNull yields non-empty text, since
                // TextUtils.isEmpty treats null as empty.
                if (!TextUtils.isEmpty(result.getDataOrNull()?.message?.msg)) {
                    model.sendEffect {
                        ShowToast(result.getDataOrNull()?.message?.msg)
                    }
                }
        }
        else -> {}
    }
}
