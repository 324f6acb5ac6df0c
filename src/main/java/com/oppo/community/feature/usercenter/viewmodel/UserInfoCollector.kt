/*
 * Wraps a fetched user-info Result in UserInfoStateUpdate and hands it to setState on the view
 * model.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

internal suspend fun UserCenterViewModel.collectUserInfo(result: Result<UserInfoBean>) =
    setState(UserInfoStateUpdate(result))
