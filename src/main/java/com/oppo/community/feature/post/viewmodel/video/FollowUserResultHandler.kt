/*
 * Turns a follow-user result into toast actions posted to the view model, so the user sees only
 * unexpected server codes or failures that carry readable text.
 */
package com.oppo.community.feature.post.viewmodel.video

import android.text.TextUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.data.account.FollowResponseBean

internal class FollowUserResultHandler(private val viewModel: VideoSteamViewModel) : suspend (Result<FollowResponseBean>) -> Unit {
    override suspend fun invoke(it: Result<FollowResponseBean>) {
        when (it) {
            is Result.Success -> {
                // A null message or null code also differs from 200, so it posts a toast too.
                if (it.data.message?.code != 200) {
                    viewModel.postAction(FollowUserToast(it))
                }
            }
            is Result.Fail, is Result.Error -> {
                if (!TextUtils.isEmpty(it.getDataOrNull()?.message?.msg)) {
                    viewModel.postAction(FollowUserFallbackToast(it))
                }
            }
            else -> {}
        }
    }
}
