/*
 * A state reducer that swaps commentInfo for the given list and keeps every other State field
 * unchanged.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract.State

internal class NotifyNewCommentSetCommentsState(private val mutableList: List<PostDetailCommentBean>) :
    (State) -> State {
    override fun invoke(it: State): State = it.copy(commentInfo = mutableList)
}
