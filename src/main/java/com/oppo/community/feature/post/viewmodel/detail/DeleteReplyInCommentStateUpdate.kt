/*
 * Reducer for reply deletion that returns the old state with commentInfo set to the edited comment
 * list; copy keeps the rest of the state unchanged.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.data.bean.PostDetailCommentBean

class DeleteReplyInCommentStateUpdate(private val mutableList: MutableList<PostDetailCommentBean>) : (PostAllCommentContract.State) -> PostAllCommentContract.State {
    override fun invoke(old: PostAllCommentContract.State): PostAllCommentContract.State {
        return old.copy(commentInfo = mutableList)
    }

}
