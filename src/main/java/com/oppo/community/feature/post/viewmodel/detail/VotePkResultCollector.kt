/*
 * Applies a vote/PK result to the post detail view model: success stores the returned info for the
 * view, and Error or Fail shows a toast.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.VotePkInfo

internal suspend fun collectVotePkResult(viewModel: PostDetailViewModel, result: Result<VotePkInfo>) {
    if (result is Result.Success) {
        viewModel.pkInfo.value = result.data
    }
    if (result is Result.Error) {
        // Error shows a fixed message, while Fail shows the result's own message.
        viewModel.emitEffect { PostDetailContract.Effect.ShowToast("操作失败,请重试") }
    }
    if (result is Result.Fail) {
        viewModel.emitEffect { PostDetailContract.Effect.ShowToast(result.message) }
    }
}
