/*
 * Submits a comment on a thread and maps the server reply to view effects: an overseas dialog,
 * toasts and hiding the bottom bar.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.feature.post.data.IPostOperationApiImpl
import kotlinx.coroutines.flow.collectLatest

internal suspend fun submitCommentAndCollect(
    tid: Long,
    commentBean: String,
    author_uid: Long,
    viewModel: PostDetailViewModel
) {
    IPostOperationApiImpl.create().submitComment(tid, commentBean, author_uid)
        .asNormalResult()
        .collectLatest { result ->
            if (result is Result.Success) {
                // Code 100001 gets its own dialog.
                if (result.data.code == 100001) {
                    viewModel.emitEffect { PostDetailContract.Effect.ShowOverSeaDialog }
                }
                // A reply with code 200 emits nothing. Any other code hides the bar. For example,
                // 100001 shows the dialog and hides the bar with no toast, while 500 hides the bar
                // and toasts the server's msg.
                if (result.data.code != 200) {
                    viewModel.emitEffect { PostDetailContract.Effect.HideBottomBar }
                    if (result.data.code != 100001) {
                        viewModel.emitEffect { PostDetailContract.Effect.ShowToast(result.data.msg) }
                    }
                }
            }
            // For Fail or Error, the toast text comes through getDataOrNull and a safe call, so it
            // may be null.
            if (result is Result.Fail || result is Result.Error) {
                viewModel.emitEffect { PostDetailContract.Effect.ShowToast(result.getDataOrNull()?.msg) }
                viewModel.emitEffect { PostDetailContract.Effect.HideBottomBar }
            }
        }
}
