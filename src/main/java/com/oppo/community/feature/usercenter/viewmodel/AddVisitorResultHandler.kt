package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.data.Message

// The visitor record result is ignored
internal suspend fun UserCenterViewModel.handleAddVisitorResult(result: Result<Message>) {
}
