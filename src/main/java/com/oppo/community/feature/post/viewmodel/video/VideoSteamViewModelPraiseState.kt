/*
 * Toggles the praise state of the first video whose thread tid matches the bean and moves its
 * praise count by one, then publishes the updated list. Only the video's own current status
 * decides the direction; the bean supplies just the tid.
 */
package com.oppo.community.feature.post.viewmodel.video

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.article.PostPraiseBean

/**
 * An action to update praising state of the whole video-list
 *
 */
internal suspend fun VideoSteamViewModel.updatePraiseStateOf(bean: PostPraiseBean) {
    // A zero tid is ignored.
    if (bean.tid == 0L) {
        return
    }
    with(currentState.videoList.toMutableList()) {
        // 判断改变之后的赞的数量，因为对应的帖子的
        // 点赞状态已经改成了非点赞状态，或者为点赞状态
        this.firstOrNull { it.videoStreamThreadVO?.tid == bean.tid }
            ?.also {
                val index = this.indexOf(it)
                val praiseStatusValue = it.praiseStatus
                val praiseCount = it.threadStatVO?.praise ?: 0
                // Status 0 becomes 1 and the count rises, for example from 4 to 5; any other
                // status becomes 0 and the count falls, for example from 5 to 4. A missing
                // threadStatVO stays null.
                this[index] = it.copy(
                    praiseStatus = if (praiseStatusValue == 0) 1 else 0,
                    threadStatVO = it.threadStatVO?.copy(praise = if (praiseStatusValue == 0) praiseCount + 1 else praiseCount - 1)
                )
                // State is published only when a matching video was found.
                setState {
                    copy(
                        result = Result.Success(Unit),
                        videoList = this@with.toList(),
                        isResumePlay = true
                    )
                }
            }
    }
}
