/*
 * Declares the screen state and effect types: State pairs two refresh flags with a result, two
 * circle lists and an integer hasNext.
 */
package com.oppo.community.feature.circle.viewmodel.discovery

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleBean

class DiscoveryCircleContract {
    /**
     * Every field has a default, so State() is the starting state, and as a data class it is
     * changed through copy.
     */
    data class State(
            val refresh: Boolean = true,
            val refreshMyCirclePage: Boolean = true,
            val result: Result<*> = Result.Loading,
            val allCircles: List<DiscoveryCircleBean> = emptyList(),
            val myCircles: List<DiscoveryCircleBean> = emptyList(),
            val hasNext: Int = 0,
    ) : UiState

    sealed class Effect : UiEffect
}
