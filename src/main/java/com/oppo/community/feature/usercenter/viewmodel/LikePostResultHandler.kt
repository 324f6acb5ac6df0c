/*
 * Handles a like-post response by dispatching a toast action, but only for a success whose message
 * code equals 500. Every other result is ignored.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.Message

internal class LikePostResultHandler(
    private val viewModel: FragmentUpdateViewModel,
) : suspend (Result<Message>) -> Unit {
    override suspend operator fun invoke(result: Result<Message>) {
        if (result is Result.Success && result.data.code == 500) {
            viewModel.dispatchAction(LikePostToast(result))
        }
    }
}
