/*
 * Describes the won-praise screen's UI state and its toast effect. The state holds the latest load
 * Result, the accumulated list, whether that load was a refresh, and whether more pages exist;
 * noMore stays true until a successful page says otherwise.
 */
package com.oppo.community.feature.usercenter.viewmodel

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.usercenter.data.bean.wonpraise.WonPraiseBean

class WonPraiseContract {

    data class State(
        val result: Result<*> = Result.Loading,
        val wonPraiseList: List<WonPraiseBean> = emptyList<WonPraiseBean>(),
        val refresh: Boolean = false,
        val noMore: Boolean = true,
    ) : UiState

    sealed class Effect : UiEffect {
        data class ShowToast(val msg: String?) : Effect()
    }

}
