/*
 * Builds the toast effect for a 200 advert-reserve response, showing the server's message whether
 * or not the advert was removed.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse

internal class AdvertReserveSuccessToast(
    private val result: Result.Success<BaseResponse<Boolean>>,
) : () -> VideoSteamContract.Effect {
    override fun invoke(): VideoSteamContract.Effect =
        VideoSteamContract.Effect.ShowToast(result.data.msg)
}
