/*
 * Stores every post detail result, whatever its outcome, in the view model's state along with the
 * failure message to show.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.PostDetailBean

internal class PostDetailInfoHandler(
    private val viewModel: PostDetailViewModel,
) {

    fun handle(result: Result<PostDetailBean>) {
        // Only a 404 failure carries a message shown to the user
        val failMessage = if (result is Result.Fail && result.code == 404) {
            // A 404 without a message yields an empty string, as every other outcome does.
            result.message ?: ""
        } else {
            ""
        }

        viewModel.emitStateUpdate { state ->
            state.copy(
                postDetail = result,
                failMessage = failMessage
            )
        }
    }
}
