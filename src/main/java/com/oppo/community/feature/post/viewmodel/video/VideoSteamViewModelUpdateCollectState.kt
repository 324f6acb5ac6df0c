/*
 * Applies a collect or uncollect event to the matching video in the current list by updating its
 * favorite status and count, then publishes the new list.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.service.data.article.PostCollectBean

// 更新收藏
internal fun VideoSteamViewModel.updateCollectState(collect: PostCollectBean) {
    // A tid of 0 skips the update, and so does finding no matching video.
    if (collect.tid != 0L) {
        val listTemp = currentState.videoList.toMutableList()
        listTemp.find { it.videoStreamThreadVO?.tid == collect.tid }?.let { need ->
            val favorite = need.threadStatVO?.favorite ?: 0
            val indexOf = listTemp.indexOf(need)
            val localCollectState = collect.collectStatus
            // Status 1 adds one: 5 becomes 6, and any other status gives 4. A null threadStatVO
            // stays null.
            val localFavorite = if (collect.collectStatus == 1) {
                favorite + 1
            } else {
                favorite - 1
            }
            listTemp[indexOf] = need.copy(
                favoriteStatus = localCollectState,
                threadStatVO = need.threadStatVO?.copy(
                    favorite = localFavorite
                )
            )
            setState { copy(
                result = result,
                videoList = listTemp.toList(),
                isResumePlay = true)
            }
        }
    }
}
