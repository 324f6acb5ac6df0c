/*
 * Reducer that returns the old state with commentInfo replaced by the list given at construction;
 * copy keeps every other field unchanged.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.data.bean.PostDetailCommentBean

class DeleteCommentStateUpdate(private val mutableList: MutableList<PostDetailCommentBean>) : (PostAllCommentContract.State) -> PostAllCommentContract.State {
    override fun invoke(old: PostAllCommentContract.State): PostAllCommentContract.State {
        return old.copy(commentInfo = mutableList)
    }

}
