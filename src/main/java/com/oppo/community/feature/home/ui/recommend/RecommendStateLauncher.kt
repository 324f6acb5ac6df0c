/*
 * Feeds every state from the flow into a RecommendStateCollector bound to the fragment. collectIn
 * suspends until the flow completes or the calling coroutine is cancelled.
 */
package com.oppo.community.feature.home.ui.recommend

import com.oppo.community.feature.home.viewmodel.recommend.RecommendContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class RecommendStateLauncher(
    private val flow: Flow<RecommendContract.State>,
    private val fragment: HomeRecommendFragment
) {
    suspend fun collectIn(scope: CoroutineScope) {
        flow.collect(RecommendStateCollector(scope, fragment))
    }
}
