/*
 * A state reducer that replaces commentInfo with the given list and leaves every other State field
 * unchanged.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentContract.State

internal class SubmitCommentSetCommentsState(private val mutableList: List<PostDetailCommentBean>) :
    (State) -> State {
    override fun invoke(it: State): State = it.copy(commentInfo = mutableList)
}
