/*
 * Pushes a UserInfoBean into State by applying UserTaskStateUpdate through setState.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

internal suspend fun UserCenterViewModel.collectUserTask(bean: UserInfoBean) {
    setState(UserTaskStateUpdate(bean))
}
