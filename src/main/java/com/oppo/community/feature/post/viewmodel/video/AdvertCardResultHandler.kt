/*
 * Applies a successful advert-card response to one video item: the list is copied, the item at the
 * captured position is replaced, and the copy goes to the view model through a reducer.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.VideoAdvertCardInfo

internal class AdvertCardResultHandler(private val viewModel: VideoSteamViewModel, private val position: Int) : suspend (Result<VideoAdvertCardInfo>) -> Unit {
    override suspend fun invoke(result: Result<VideoAdvertCardInfo>) {
        if (result is Result.Success) {
            val curList = viewModel.currentState.videoList.toMutableList()
            // A position that is out of range gives null, so no update happens.
            val curItem = curList.getOrNull(position)
            if (curItem != null) {
                curList[position] = curItem.copy(hasGetAdvertCardInfo = true, advertCardInfo = result.data)
                viewModel.updateStateOf(AdvertCardStateReducer(curList))
            }
        }
    }
}
