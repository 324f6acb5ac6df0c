/*
 * UI contract for the user center: state holds a load Result, user info, an Int operate and an
 * optional tip; ShowToast is the only effect.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean

object UserCenterContract {

    /**
     *   UI 状态
     */
    data class State(

        val result: Result<*> = Result.Loading,

        val user: UserInfoBean? = null,

        val operate: Int = 0,

        val tip: String? = null
    ) : UiState

    /**
     *  一次性事件
     */
    sealed class Effect : UiEffect {

        /**
         * The message is nullable, so a toast may carry no text.
         */
        data class ShowToast(val msg: String?) : Effect()

    }

}
