/*
 * Holds a single state field: a Result wrapping the hot circle list, which starts as Loading until
 * a load sets it.
 */
package com.oppo.community.feature.circle.viewmodel.hot

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.circle.data.bean.HotCircleWrapBean

class HotCircleContract {
    data class State(
            val hotCircles: Result<List<HotCircleWrapBean>> = Result.Loading,
    ) : UiState

    sealed class Effect : UiEffect
}
