/*
 * Turns a successful follow result into a toast effect carrying the server message text.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.account.FollowResponseBean

internal class FollowSuccessToast(
    private val result: Result<FollowResponseBean>
) : () -> PostDetailContract.Effect {
    /**
     * Throws ClassCastException unless the result is Result.Success, so callers must check the
     * variant first.
     */
    override fun invoke(): PostDetailContract.Effect = PostDetailContract.Effect.ShowToast(
        (result as Result.Success).data.message?.msg
    )
}
