/*
 * Holds the circle detail screen state: a load Result that starts as Loading, nullable header,
 * plate and topping data that start empty, and a join message, with no effects declared.
 */
package com.oppo.community.feature.circle.viewmodel.detail

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.circle.data.bean.CircleDetailHeaderShowBean
import com.oppo.community.feature.circle.data.bean.CircleDetailPlateListBean
import com.oppo.community.feature.circle.data.bean.CircleDetailToppingResponseBean

class CircleDetailContract {
    data class State(
        val result: Result<*> = Result.Loading,
        val operate: Int = 1,
        val header: CircleDetailHeaderShowBean? = null,
        val plateInfo: CircleDetailPlateListBean? = null,
        val toppingInfo: CircleDetailToppingResponseBean? = null,
        val joinMsg: String? ="",
    ): UiState

    sealed class Effect : UiEffect
}
