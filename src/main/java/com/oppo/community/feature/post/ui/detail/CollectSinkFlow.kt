/*
 * Collects the unit flow with a SinkFlowCollector bound to the given scope and this activity.
 */
package com.oppo.community.feature.post.ui.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun PostDetailActivity.collectSinkFlow(
    flow: Flow<Unit>,
    scope: CoroutineScope
) {
    flow.collect(SinkFlowCollector(scope, this))
}
