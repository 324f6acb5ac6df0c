/*
 * Applies a comment-count change event to the shown post list. It copies the list, replaces the
 * first post with the event's thread id by a copy whose count is one higher or lower, and pushes
 * the new list.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.service.data.comment.CommentCountBean

internal class ObserveArticleUpdateHandler(
    private val viewModel: FragmentUpdateViewModel,
) : suspend (CommentCountBean) -> Unit {
    override suspend operator fun invoke(bean: CommentCountBean) {
        // A zero thread id is taken as no target.
        if (bean.tid == 0L) return
        val newList = viewModel.currentState.updateListItems.toMutableList()
        newList.firstOrNull { it.threadBaseInfoVO?.tid == bean.tid }?.apply {
            val count = threadStatVO?.commentCount ?: 0L
            val updated = copy(
                threadStatVO = threadStatVO?.copy(
                    commentCount = if (bean.isAddComment) count + 1 else count - 1
                )
            )
            val index = newList.indexOf(this)
            newList[index] = updated
            // If no post matches, no state update is made.
            viewModel.applyStateUpdate(ObserveArticleUpdateState(newList))
        }
    }
}
