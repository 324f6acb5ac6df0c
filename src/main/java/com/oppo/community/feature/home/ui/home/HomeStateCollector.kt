/*
 * Applies each emitted home state to the fragment, first the page result and then the tab list
 * together with the search tab switch.
 */
package com.oppo.community.feature.home.ui.home

import com.oppo.community.feature.home.viewmodel.home.HomeContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class HomeStateCollector(
    private val scope: CoroutineScope,
    private val fragment: HomeContentFragment
) : FlowCollector<HomeContract.State> {
    override suspend fun emit(value: HomeContract.State) {
        fragment.updatePageState(
            value.resultValue,
        )
        // Tabs and the search switch are passed in one call, so both come from the same state
        // value.
        fragment.updateTabs(tabList = value.tabListValue, searchTabSwitch = value.searchTabSwitch)
    }
}
