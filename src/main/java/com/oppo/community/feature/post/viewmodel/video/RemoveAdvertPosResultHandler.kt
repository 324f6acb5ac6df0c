/*
 * Receives the remove-advert-position response and does nothing with it, so the request's outcome
 * never changes state.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse

internal class RemoveAdvertPosResultHandler : suspend (Result<BaseResponse<Boolean>>) -> Unit {
    override suspend fun invoke(result: Result<BaseResponse<Boolean>>) {
        //不处理响应结果
    }
}
