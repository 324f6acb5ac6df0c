/*
 * Toast effect carrying a praise response's message; the cast means it must only be invoked with a
 * Result.Success, or it throws.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.Message

internal class DoPraiseToast(
    private val result: Result<Message>,
) : () -> VideoSteamContract.Effect {
    override fun invoke(): VideoSteamContract.Effect =
        VideoSteamContract.Effect.ShowToast((result as Result.Success<Message>).data.msg)
}
