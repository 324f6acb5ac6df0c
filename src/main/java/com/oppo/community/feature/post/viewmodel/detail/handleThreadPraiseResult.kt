/*
 * Sends a toast with the server's message when a thread like returns Success with a code other
 * than 200.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.Message
import com.oppo.community.feature.post.viewmodel.detail.PostDetailContract.Effect.ShowToast

internal suspend fun handleThreadPraiseResult(model: PostDetailViewModel, result: Result<Message>) {
    // Every non-Success result reaches the empty branch, so no effect is sent for it.
    when (result) {
        is Result.Success -> {
            // 点赞请求成功，只关心是否错误
            if (result.data.code != 200) {
                model.sendEffect {
                    ShowToast(result.data.msg)
                }
            }
        }
        else -> {}
    }
}
