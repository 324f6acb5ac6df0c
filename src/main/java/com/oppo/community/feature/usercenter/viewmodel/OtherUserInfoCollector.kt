/*
 * Wraps a fetched user-info Result in OtherUserInfoStateUpdate and hands it to setState on the
 * view model.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

internal suspend fun UserCenterViewModel.collectOtherUserInfo(result: Result<UserInfoBean>) =
    setState(OtherUserInfoStateUpdate(result))
