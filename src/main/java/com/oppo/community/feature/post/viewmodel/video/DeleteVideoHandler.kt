/*
 * After a delete request succeeds, posts the server message as a toast and publishes the deleted
 * tid on CommunityStateObserver.longState so observers can react; other results are ignored.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.CommunityStateObserver

internal class DeleteVideoHandler(
    private val model: VideoSteamViewModel,
    private val tid: Long,
) : suspend (Result<BaseResponse<Boolean>>) -> Unit {
    override suspend fun invoke(result: Result<BaseResponse<Boolean>>) {
        if (result is Result.Success) {
            model.postAction(DeleteVideoToast(result))
            CommunityStateObserver.longState.value = tid
        }
    }
}
