/*
 * Screen state for the own-circle list: one Result field that starts as Loading until the view
 * model sets it.
 */
package com.oppo.community.feature.circle.viewmodel.own

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.feature.circle.data.bean.DiscoveryCircleBean

/**
 * 我的版全部小组 contract
 */
class OwnCircleContract {
    data class State(
        val ownCircles: Result<List<DiscoveryCircleBean>> = Result.Loading,
    ) : UiState

    /**
     * Has no subtypes, so this screen sends no one-off effects.
     */
    sealed class Effect : UiEffect
}
