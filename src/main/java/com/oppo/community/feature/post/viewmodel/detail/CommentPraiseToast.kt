/*
 * Wraps a praise result's message in a lazily built toast effect, and invoking it throws unless
 * the result is Result.Success.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.Message

@Suppress("FunctionName")
internal inline fun CommentPraiseToast(
    result: Result<Message>
): () -> PostDetailContract.Effect = {
    PostDetailContract.Effect.ShowToast((result as Result.Success<Message>).data.msg)
}
