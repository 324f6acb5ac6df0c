/*
 * Pairs a follower-list State with a single ShowToast effect whose message may be null. State
 * starts as Loading, with an empty list, no next page and needUpdateState set.
 */
package com.oppo.community.feature.usercenter.viewmodel.own

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserFollowerResponseVo

class MyFollowerContract {

    data class State(
        val result: Result<*> = Result.Loading,
        val list: List<UserFollowerResponseVo.UserFollowerInfoBean> = ArrayList(),
        val hasNext: Boolean = false,
        val needUpdateState: Boolean = true
    ) : UiState

    sealed class Effect : UiEffect {
        data class ShowToast(val msg: String?) : Effect()
    }
}
