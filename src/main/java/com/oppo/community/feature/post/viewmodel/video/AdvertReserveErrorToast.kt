/*
 * Builds the toast effect for an advert-reserve response that succeeded but carried a non-200
 * code, showing the server's message.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse

internal class AdvertReserveErrorToast(
    private val result: Result.Success<BaseResponse<Boolean>>,
) : () -> VideoSteamContract.Effect {
    override fun invoke(): VideoSteamContract.Effect =
        VideoSteamContract.Effect.ShowToast(result.data.msg)
}
