/*
 * Loads ranking lists into RankingContract state: loadRankings streams repository results, while
 * updateRankings publishes data fetched elsewhere as an immediate success.
 */
package com.oppo.community.feature.home.viewmodel.rank

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asNormalResult
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.feature.home.data.HomeRepository
import com.oppo.community.feature.home.data.bean.RankingListBean
import com.oppo.community.feature.home.util.ObtainConfigUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RankingViewModel(private val repository: HomeRepository) :
    BusinessViewModel<RankingContract.State, RankingContract.Effect>() {

    override fun createInitialState(): RankingContract.State = RankingContract.State()
    fun loadRankings(configs: List<ContentInfoBean>, maxNumber: Int) {
        viewModelScope.launch {
            // Configs are copied into a mutable list for the repository, and collectLatest drops
            // work on an older result once a newer one arrives.
            repository.getRankingList(configs.toMutableList(), maxNumber).asNormalResult().collectLatest { result ->
                val data = result.getDataOrNull()
                // The shared config cache receives an empty list when the result has no data,
                // whereas the state below keeps null.
                ObtainConfigUtil.putRankData(data ?: emptyList())
                setState {
                    copy(
                        rankingList = result.getDataOrNull(),
                        result = result
                    )
                }
            }
        }
    }

    /**
     * The Success(Unit) result lets observers treat the injected list as loaded.
     */
    fun updateRankings(rankData: List<RankingListBean>) {
        setState {
            copy(
                rankingList = rankData,
                result = Result.Success(Unit)
            )
        }
    }
}
