/*
 * Merges a page of comments into the caller's list and publishes that list as state. On Success it
 * appends the rows. A local comment whose sendStatus is not 1 goes to the top unless the list
 * already holds it. Then one setState publishes the list, hasMore and needUpdateUI together. On
 * Fail or Error it stores only the result, so commentInfo stays as it was.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.data.bean.responseVo.PostCommentResponseVo
import com.oppo.community.feature.post.ui.reply.QuickPostViewModel

internal suspend fun PostAllCommentViewModel.collectCommentData(
    data: Result<PostCommentResponseVo>,
    list: MutableList<PostDetailCommentBean>
) {
    if (data is Result.Success) {
        // 处理数据
        var needRefresh = true
        // Null rows add nothing, but the state is still published.
        data.data.rows?.let { list.addAll(it) }

        // 把尚未发送成功的本地评论放到列表顶部
        if (QuickPostViewModel.commentCountBean != null &&
            (QuickPostViewModel.commentCountBean!!.commentBean as PostDetailCommentBean).sendStatus != 1
        ) {
            val commentBean = QuickPostViewModel.commentCountBean!!.commentBean as PostDetailCommentBean
            // contains uses the bean's equals. This keeps the pending comment from being inserted
            // twice when the same list is reused for later pages.
            if (!list.contains(commentBean)) {
                list.add(0, commentBean)
            }
        }
        setState {
            copy(
                result = data,
                commentInfo = list,
                hasMore = data.data.hasNext == 1,
                needUpdateUI = needRefresh,
            )
        }
        needRefresh = false
    }
    if (data is Result.Fail || data is Result.Error) {
        setState {
            copy(result = data)
        }
    }
}
