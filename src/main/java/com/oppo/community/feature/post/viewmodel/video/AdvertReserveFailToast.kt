/*
 * Builds the toast effect for an advert-reserve call that ended in Error or Fail, passing the
 * response message when getDataOrNull yields data, otherwise null.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.base.BaseResponse

internal class AdvertReserveFailToast(
    private val result: Result<BaseResponse<Boolean>>,
) : () -> VideoSteamContract.Effect {
    override fun invoke(): VideoSteamContract.Effect =
        VideoSteamContract.Effect.ShowToast(result.getDataOrNull()?.msg)
}
