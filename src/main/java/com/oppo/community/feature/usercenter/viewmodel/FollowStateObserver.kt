/*
 * Collects the shared follow-state flow and passes each emitted bean, with uid, to
 * onFollowStateChanged for filtering.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.service.base.CommunityStateObserver

internal suspend fun UserCenterViewModel.observeFollowState(uid: Long) {
    CommunityStateObserver
        .userFollowFlow
        .collect { onFollowStateChanged(uid, it) }
}
