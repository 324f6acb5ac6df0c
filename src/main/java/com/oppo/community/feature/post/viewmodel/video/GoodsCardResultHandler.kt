/*
 * On a successful goods-card fetch, copies the video list, stores the returned rows and total on
 * the item at the captured position, and passes the raw result and the new list to the view model
 * through a reducer.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.responseVo.PostDetailCommodityResponseV0

internal class GoodsCardResultHandler(private val viewModel: VideoSteamViewModel, private val position: Int) : suspend (Result<PostDetailCommodityResponseV0>) -> Unit {
    override suspend fun invoke(result: Result<PostDetailCommodityResponseV0>) {
        if (result is Result.Success) {
            val curList = viewModel.currentState.videoList.toMutableList()
            val curItem = curList.getOrNull(position)
            if (curItem != null) {
                // A null total is stored as 0, so the count is never null.
                curList[position] = curItem.copy(
                        goodsCardInfoList = result.data.rows,
                        goodsCardCount = result.data.total ?: 0
                )
                viewModel.updateStateOf(GoodsCardStateReducer(result, curList))
            }
        }
    }
}
