/*
 * Defines the recommend screen's UI state as a force flag, an optional module list and a Result
 * that starts as Loading; Effect declares no subtypes.
 */
package com.oppo.community.feature.home.viewmodel.recommend

import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.widget.data.home.ModuleConfigBean

class RecommendContract {
    data class State(
        val force: Boolean = false,
        val recommendModules: List<ModuleConfigBean>? = null,
        val result: Result<*> = Result.Loading
    ) : UiState


    sealed class Effect : UiEffect {

    }
}
