/*
 * Collects a nullable hot-word flow, handing each value to an OnCreateHotWordCollector built with
 * the given scope and activity.
 */
package com.oppo.community.feature.post.ui.detail

import com.heytap.store.base.core.data.HotWordData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class OnCreateHotWordCollect(
    private val flow: Flow<HotWordData?>,
    private val activity: PostDetailActivity
) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends the caller until the flow completes.
        flow.collect(OnCreateHotWordCollector(scope, activity))
    }
}
