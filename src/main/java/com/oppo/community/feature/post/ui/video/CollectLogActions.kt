/*
 * Collects a log-action flow with a collector bound to the given scope, suspending until the flow
 * completes.
 */
package com.oppo.community.feature.post.ui.video

import com.oppo.community.core.service.login.LogAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun Flow<LogAction>.collectLogActions(scope: CoroutineScope){
    collect(LogActionCollector(scope))
}
