/*
 * Toast effect for a follow request using the nested message text, which is null when the result
 * has no data or the bean has no message.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.data.account.FollowResponseBean

internal class FollowUserFallbackToast(
    private val result: Result<FollowResponseBean>,
) : () -> VideoSteamContract.Effect {
    override fun invoke(): VideoSteamContract.Effect =
        VideoSteamContract.Effect.ShowToast(result.getDataOrNull()?.message?.msg)
}
