/*
 * Adjusts the comment count of the video whose thread id matches the event, then republishes the
 * list with resume-play on.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.service.data.comment.CommentCountBean

// 更新评论数
internal fun VideoSteamViewModel.updateCommentCount(count: CommentCountBean) {
    // Both tid and time must be nonzero, or nothing changes.
    if (count.tid != 0L && count.time != 0L) {
        val listTemp = currentState.videoList.toMutableList()
        listTemp.find { it.videoStreamThreadVO?.tid == count.tid }?.let { need ->
            val indexOf = listTemp.indexOf(need)
            val langCount = need.threadStatVO?.commentCount ?: 0
            val localCommentCount = if (count.isAddComment) {
                langCount + 1
            } else {
                langCount - 1
            }
            listTemp[indexOf] = need.copy(
                threadStatVO = need.threadStatVO?.copy(commentCount = localCommentCount)
            )
        }
        // Runs even when no video matched, republishing an unchanged copy of the list.
        setState {
            copy(
                videoList = listTemp.toList(),
                isResumePlay = true
            )
        }
    }
}
