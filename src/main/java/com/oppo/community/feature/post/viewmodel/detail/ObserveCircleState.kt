/*
 * Keeps the post detail view model's follow flag in step with shared follow-state changes for one
 * circle.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.service.base.CommunityStateObserver
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeCircleState(circleId: Long, viewModel: PostDetailViewModel) {
    CommunityStateObserver.circleFollowFlow
        .collectLatest { bean ->
            if (circleId == bean.circleId) {
                viewModel.isFollowed.value = bean.circleFollowState
            }
        }
}
