/*
 * Collects the flow into an OnViewCreatedEmitter2 built from the scope and fragment; collectIn
 * suspends while the flow is collected.
 */
package com.oppo.community.feature.home.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class OnViewCreatedCollector2(
    private val flow: Flow<Any?>,
    private val fragment: HomeContentFragment
) {
    suspend fun collectIn(scope: CoroutineScope) {
        flow.collect(OnViewCreatedEmitter2(scope, fragment))
    }
}
