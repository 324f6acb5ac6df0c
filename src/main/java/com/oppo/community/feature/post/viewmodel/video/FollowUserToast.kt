/*
 * Toast effect with a follow response's nested message text; it casts to Result.Success and throws
 * for any other result, while a missing message yields null.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.account.FollowResponseBean

internal class FollowUserToast(
    private val result: Result<FollowResponseBean>,
) : () -> VideoSteamContract.Effect {
    override fun invoke(): VideoSteamContract.Effect =
        VideoSteamContract.Effect.ShowToast(
            (result as Result.Success<FollowResponseBean>).data.message?.msg
        )
}
