/*
 * Feeds every home state emitted by the flow into a HomeStateCollector bound to the fragment,
 * suspending until the flow completes.
 */
package com.oppo.community.feature.home.ui.home

import com.oppo.community.feature.home.viewmodel.home.HomeContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun collectHomeState(
    scope: CoroutineScope,
    flow: Flow<HomeContract.State>,
    fragment: HomeContentFragment
) {
    flow.collect(HomeStateCollector(scope, fragment))
}
