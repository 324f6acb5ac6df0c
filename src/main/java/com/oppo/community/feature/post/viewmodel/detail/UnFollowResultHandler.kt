/*
 * Maps the outcome of an unfollow request to at most one toast effect on the post detail view
 * model. Loading and any other variant emit nothing. Emitting suspends, so invoke must run in a
 * coroutine.
 */
package com.oppo.community.feature.post.viewmodel.detail

import android.text.TextUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.data.account.FollowResponseBean

internal class UnFollowResultHandler(private val viewModel: PostDetailViewModel) {
    suspend operator fun invoke(result: Result<FollowResponseBean>) {
        when (result) {
            is Result.Success -> {
                // Any code but 200 emits the toast, including a missing message, since null is not
                // 200; a 200 code emits nothing.
                if (result.data.message?.code != 200) {
                    viewModel.emitEffect(FollowSuccessToast(result))
                }
            }
            is Result.Fail, is Result.Error -> {
                // Only show a toast when the response carries a message
                if (!TextUtils.isEmpty(result.getDataOrNull()?.message?.msg)) {
                    viewModel.emitEffect(FollowFailToast(result))
                }
            }
            else -> {}
        }
    }
}
