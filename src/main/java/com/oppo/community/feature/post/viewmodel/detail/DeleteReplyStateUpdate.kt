/*
 * Reducer that returns the old state with commentInfo swapped for the list passed in; copy keeps
 * every other field at its old value.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.data.bean.PostDetailCommentBean

class DeleteReplyStateUpdate(private val mutableList: MutableList<PostDetailCommentBean>) : (PostAllCommentContract.State) -> PostAllCommentContract.State {
    override fun invoke(old: PostAllCommentContract.State): PostAllCommentContract.State {
        return old.copy(commentInfo = mutableList)
    }

}
