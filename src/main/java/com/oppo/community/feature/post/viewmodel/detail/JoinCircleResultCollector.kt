/*
 * Publishes a joined state for the given circle to the shared follow-state holder, but only when
 * the join request succeeded.
 */
package com.oppo.community.feature.post.viewmodel.detail

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.base.CommunityStateObserver
import com.oppo.community.core.service.data.circle.CircleFollowStateBean

internal suspend fun collectJoinCircleResult(circleId: Long, result: Result<Boolean>) {
    // Fail and Error results leave the shared follow state unchanged.
    if (result is Result.Success) {
        CommunityStateObserver.circleFollowState.value = CircleFollowStateBean(circleId, true)
    }
}
