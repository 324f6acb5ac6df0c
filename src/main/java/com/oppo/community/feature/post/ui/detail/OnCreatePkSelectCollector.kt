/*
 * Reports one activity event for each non-null Boolean emitted.
 */
package com.oppo.community.feature.post.ui.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class OnCreatePkSelectCollector(
    private val scope: CoroutineScope,
    private val activity: PostDetailActivity
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // True and false both send the same event with an empty second argument, while null sends
        // nothing.
        if (value != null) activity.reportEvent("PK选择", "")
    }
}
