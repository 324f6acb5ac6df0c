/*
 * Returns a reducer that swaps in a new comment list through copy and keeps every other State
 * field.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.feature.post.data.bean.PostDetailCommentBean

internal fun PostAllCommentViewModel.commentListUpdate(
        commentInfo: MutableList<PostDetailCommentBean>
): PostAllCommentContract.State.() -> PostAllCommentContract.State = {
    copy(commentInfo = commentInfo)
}
