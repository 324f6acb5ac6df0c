/*
 * Defines the category screen state: one Result-wrapped circle list that starts as Loading until a
 * result replaces it, with no effects declared.
 */
package com.oppo.community.feature.circle.viewmodel.category

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.circle.data.bean.CategoryCircleListBean

class CircleCategoryContract {
    data class State (
        val categoryCircles: Result<List<CategoryCircleListBean>> = Result.Loading,
    ): UiState
    sealed class Effect : UiEffect
}
