/*
 * Handles a comment praise result by emitting a DoCommentPraiseToast only when the call succeeded
 * with a code other than 200; failures and code 200 emit nothing.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.Message

class DoCommentPraiseResultHandler(
    private val model: PostAllCommentViewModel
) {

    suspend fun invoke(result: Result<Message>) {
        if (result is Result.Success) {
            when (result.data.code) {
                200 -> {
                }

                else -> {
                    model.emitEffect(DoCommentPraiseToast(result))
                    return
                }
            }
        }
    }
}
