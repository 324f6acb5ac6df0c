/*
 * Holds the circle screen state: the latest load result, starting as Loading, the request's force
 * flag, whether the new modules matched the held ones, and the modules themselves.
 */
package com.oppo.community.feature.home.viewmodel.circle

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.widget.data.home.ModuleConfigBean

class CircleContract {
    sealed class Effect : UiEffect

    data class State(
        val result: Result<*> = Result.Loading,
        val force: Boolean = false,
        val same: Boolean = false,
        val circleModules: List<ModuleConfigBean> = emptyList()
    ) : UiState
}
