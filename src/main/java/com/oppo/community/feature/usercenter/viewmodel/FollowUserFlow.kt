/*
 * Sends a follow request for the given user's uid and hands each emitted result to
 * handleAddFollowResult; collectLatest cancels a still-running handler when a newer result
 * arrives.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.service.asProtoBufResultDefault
import com.oppo.community.feature.usercenter.data.UserOperationRepository
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean
import kotlinx.coroutines.flow.collectLatest

internal suspend fun UserCenterViewModel.followUser(oldBean: UserInfoBean) {
    val api = UserOperationRepository.create()
    api.follow(oldBean.uid).asProtoBufResultDefault().collectLatest {
        handleAddFollowResult(it)
    }
}
