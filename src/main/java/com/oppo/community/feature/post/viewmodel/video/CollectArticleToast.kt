/*
 * Makes a toast effect from a collect response's message; it casts to Result.Success, so invoking
 * it with any other result throws a ClassCastException.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse

internal class CollectArticleToast(
    private val result: Result<BaseResponse<Boolean>>,
) : () -> VideoSteamContract.Effect {
    override fun invoke(): VideoSteamContract.Effect =
        VideoSteamContract.Effect.ShowToast(
            (result as Result.Success<BaseResponse<Boolean>>).data.msg
        )
}
