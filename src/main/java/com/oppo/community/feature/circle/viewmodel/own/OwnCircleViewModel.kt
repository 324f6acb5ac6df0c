/*
 * Feeds the own-circle list into screen state: every value from the account's logActionFlow
 * restarts a repository fetch, and each Result that fetch emits replaces State.ownCircles.
 */
package com.oppo.community.feature.circle.viewmodel.own

import androidx.lifecycle.viewModelScope
import com.oppo.community.core.service.asResultDefault
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.feature.circle.data.CircleRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OwnCircleViewModel(
    private val repository: CircleRepository,
) : BusinessViewModel<OwnCircleContract.State, OwnCircleContract.Effect>() {
    override fun createInitialState(): OwnCircleContract.State {
        return OwnCircleContract.State()
    }

    /**
     * 加载我的版小组列表
     */
    fun loadOwnCircles() {
        // Collection lasts as long as viewModelScope, so each call to loadOwnCircles adds another
        // collector.
        viewModelScope.launch {
            // collectLatest cancels the running fetch when a new login-action value arrives,
            // dropping results from the older one.
            AccountHelper.instance.logActionFlow.collectLatest {
                repository.getDiscoveryMyCircle()
                    .asResultDefault()
                    .collectLatest {
                        setState {
                            copy(ownCircles = it)
                        }
                    }
            }
        }

    }
}
