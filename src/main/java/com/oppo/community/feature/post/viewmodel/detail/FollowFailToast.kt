/*
 * Turns a failed follow result into a toast effect built from the server message in the result's
 * data.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.data.account.FollowResponseBean

internal class FollowFailToast(
    private val result: Result<FollowResponseBean>
) : () -> PostDetailContract.Effect {
    /**
     * The text is null when the result has no data or no message.
     */
    override fun invoke(): PostDetailContract.Effect = PostDetailContract.Effect.ShowToast(
        result.getDataOrNull()?.message?.msg
    )
}
