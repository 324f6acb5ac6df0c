/*
 * Collects a nullable Boolean flow, handing each value to an OnCreateBooleanCollector built with
 * the given scope and activity.
 */
package com.oppo.community.feature.post.ui.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class OnCreateBooleanCollect(
    private val flow: Flow<Boolean?>,
    private val activity: PostDetailActivity
) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends the caller until the flow completes.
        flow.collect(OnCreateBooleanCollector(scope, activity))
    }
}
