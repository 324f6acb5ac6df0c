/*
 * Toggles a post's favourite state: an uncollected post is collected and a collected one is
 * uncollected. When the reply is a Success with code 200, the new state is published through
 * CommunityStateObserver.postCollectState.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.article.PostCollectBean
import com.oppo.community.core.service.widget.PostBottomActionBar
import kotlinx.coroutines.flow.collectLatest

/**
 * 收藏帖子(收藏/取消收藏)
 */
internal suspend fun PostDetailViewModel.collectArticle(
    tid: Long,
    dataBean: PostBottomActionBar.DataBean
) {
    // The branch is chosen from dataBean.collected as passed in, and both branches ignore any
    // result that is not a Success.
    if (!dataBean.collected) { //未收藏
        repository.collect(tid).asNormalResult().collectLatest {
            if (it is Result.Success) {
                // The server message is shown before the code check, so it also appears when the
                // request is rejected.
                emitEffect { PostDetailContract.Effect.ShowToast(it.data.msg) }
                if (it.data.code != 200) {
                    return@collectLatest
                }
                // In this branch collected is false, so the published value is 1, while the cancel
                // branch publishes 0.
                CommunityStateObserver.postCollectState.value =
                    PostCollectBean(tid, if (!dataBean.collected) 1 else 0)
            }
        }
    } else {
        repository.cancelCollect(tid).asNormalResult().collectLatest {
            if (it is Result.Success) {
                emitEffect { PostDetailContract.Effect.ShowToast(it.data.msg) }
                if (it.data.code != 200) {
                    return@collectLatest
                }
                CommunityStateObserver.postCollectState.value =
                    PostCollectBean(tid, if (!dataBean.collected) 1 else 0)
            }
        }
    }
}
