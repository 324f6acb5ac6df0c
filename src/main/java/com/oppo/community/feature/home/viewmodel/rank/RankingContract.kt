/*
 * Defines the ranking screen's state, an empty ranking list with a Loading result until data
 * arrives, plus an Effect type without subclasses.
 */
package com.oppo.community.feature.home.viewmodel.rank

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.home.data.bean.RankingListBean

class RankingContract {
    data class State(
        val rankingList: List<RankingListBean>? = emptyList(),
        val result: Result<*> = Result.Loading
    ) : UiState
    sealed class Effect : UiEffect

}
