/*
 * Applies the result of a collect or uncollect request to one item of the video list. Every
 * success posts the server message as a toast. Only a 200 code goes on to flip the item's favorite
 * status and shift its count by one. It then writes a copied item back into the shared list,
 * broadcasts the new state for tid and pushes an updated view state. collectCount is only read
 * here, so the caller's counter is never changed.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.article.PostCollectBean
import com.oppo.community.feature.post.data.bean.ThreadStateInfo
import com.oppo.community.feature.post.data.bean.responseVo.VideoSteamResponseVo
import kotlin.jvm.internal.Ref

internal class CollectArticleHandler(
    private val model: VideoSteamViewModel,
    private val collectStatus: Int?,
    private val collectCount: Ref.IntRef,
    private val threadStatVO: ThreadStateInfo?,
    private val videoSteamResponseVo: VideoSteamResponseVo?,
    private val mutableList: MutableList<VideoSteamResponseVo>,
    private val position: Int,
    private val tid: Long
) : suspend (Result<BaseResponse<Boolean>>) -> Unit {
    override suspend fun invoke(result: Result<BaseResponse<Boolean>>) {
        if (result is Result.Success) {
            model.postAction(CollectArticleToast(result))
            // Non-200 responses stop after the toast, leaving the list, the observer and the view
            // state untouched.
            if (result.data.code != 200) return

            // Toggle the collect state and adjust the collect count to match
            val isCollected = if (collectStatus == 0) 1 else 0
            // For example, collectStatus 0 with a count of 5 gives isCollected 1 and count 6,
            // while status 1 or null gives 0 and 4.
            val newCollectCount = if (collectStatus == 0) {
                collectCount.element + 1
            } else {
                collectCount.element - 1
            }
            val newThreadStatVO = threadStatVO?.copy(favorite = newCollectCount)
            val newAddItem =
                videoSteamResponseVo?.copy(favoriteStatus = isCollected, threadStatVO = newThreadStatVO)

            // A null videoSteamResponseVo skips every update, and position must be a valid index
            // of mutableList or the assignment throws.
            if (newAddItem != null) {
                mutableList[position] = newAddItem
                CommunityStateObserver.postCollectState.value = PostCollectBean(tid, isCollected)
                model.updateStateOf(
                    CollectArticleStateUpdate(result, mutableList)
                )
            }
        }
    }
}
