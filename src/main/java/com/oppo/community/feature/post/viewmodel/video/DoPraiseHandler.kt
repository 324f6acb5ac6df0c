/*
 * Reacts to a praise request only when it succeeds with a non-200 code, posting the server message
 * as a toast; other outcomes post nothing.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.Message

internal class DoPraiseHandler(
    private val model: VideoSteamViewModel,
) : suspend (Result<Message>) -> Unit {
    override suspend fun invoke(result: Result<Message>) {
        if (result is Result.Success && result.data.code != 200) {
            model.postAction(DoPraiseToast(result))
        }
    }
}
