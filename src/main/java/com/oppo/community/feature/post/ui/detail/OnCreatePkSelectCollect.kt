/*
 * Collects a nullable Boolean flow, handing each value to an OnCreatePkSelectCollector built with
 * the given scope and activity.
 */
package com.oppo.community.feature.post.ui.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class OnCreatePkSelectCollect(
    private val flow: Flow<Boolean?>,
    private val activity: PostDetailActivity
) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends the caller until the flow completes.
        flow.collect(OnCreatePkSelectCollector(scope, activity))
    }
}
