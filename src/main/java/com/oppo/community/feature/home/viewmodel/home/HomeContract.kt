/*
 * Holds the community tab's state: a load result starting as Loading, an optional tab list, and a
 * search-tab switch that defaults to off.
 */
package com.oppo.community.feature.home.viewmodel.home

import com.heytap.store.business.component.entity.OStoreTabItemBean
import com.oppo.community.core.common.base.UiEffect
import com.oppo.community.core.common.base.UiState
import com.oppo.community.core.common.network.Result

/**
 * 社区Tab 状态管理
 */
class HomeContract {

    data class State(
        val result: Result<*> = Result.Loading,
        val tabList: List<OStoreTabItemBean>? = null,
        val searchTabSwitch: Boolean = false
    ) : UiState
    /**
     * Effect has no subclasses, so this screen emits no one-off effects.
     */
    sealed class Effect : UiEffect

}
