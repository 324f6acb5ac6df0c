/*
 * Describes the visitors screen. State adds today's and total visitor counts, both starting at
 * zero, to the usual result, list, next-page and update fields. Effect offers only a toast.
 */
package com.oppo.community.feature.usercenter.viewmodel.own

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserVisitorsResponseVo

class MyVisitorsContract {

    data class State(
        val result: Result<*> = Result.Loading,
        val list: List<UserVisitorsResponseVo.UserVisitorInfoBean> = ArrayList(),
        val todayVisitors: Long = 0,
        val totalVisitors: Long = 0,
        val hasNext: Boolean = false,
        val needUpdateState: Boolean = true
    ) : UiState

    sealed class Effect : UiEffect {
        data class ShowToast(val msg: String?) : Effect()
    }
}
