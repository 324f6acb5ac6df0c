/*
 * Defines the state and one-off effects for a fans list. State starts as Loading, with an empty
 * list, no next page and needUpdateState set. ShowToast carries a message that may be null.
 */
package com.oppo.community.feature.usercenter.viewmodel.own

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserFansResponseVo

class MyFansContract {

    data class State(
        val result: Result<*> = Result.Loading,
        val list: List<UserFansResponseVo.UserFansInfoBean> = ArrayList(),
        val hasNext: Boolean = false,
        val needUpdateState: Boolean = true
    ) : UiState

    sealed class Effect : UiEffect {
        data class ShowToast(val msg: String?) : Effect()
    }
}
