/*
 * Handles the result of an advert-reserve request. On a 200 success it removes the advert entry
 * for tid when the payload is true, and it always posts a success toast. A non-200 success posts
 * an error toast instead, and Error or Fail results post a failure toast.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse

internal class AdvertReserveHandler(
    private val model: VideoSteamViewModel,
    private val tid: Long,
) : suspend (Result<BaseResponse<Boolean>>) -> Unit {
    override suspend fun invoke(result: Result<BaseResponse<Boolean>>) {
        if (result is Result.Success) {
            if (result.data.code == 200) {
                if (result.data.data) {
                    model.removeAdvertPos(tid, true)
                }
                model.postAction(AdvertReserveSuccessToast(result))
            } else {
                model.postAction(AdvertReserveErrorToast(result))
            }
        }

        if (result is Result.Error || result is Result.Fail) {
            model.postAction(AdvertReserveFailToast(result))
        }
    }
}
