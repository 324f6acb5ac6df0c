/*
 * UI contract for loading a community user: state starts at Result.Loading with no user, and
 * Effect declares no cases.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

object UserCenterActivityContract {

    data class State(
        val result: Result<*> = Result.Loading,
        val communityUser: UserInfoBean? = null
    ) : UiState

    sealed class Effect : UiEffect
}
