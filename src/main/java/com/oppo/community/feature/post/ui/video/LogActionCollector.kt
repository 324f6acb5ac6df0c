package com.oppo.community.feature.post.ui.video

import com.oppo.community.core.service.login.LogAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every LogAction emitted is consumed and dropped, and nothing reaches the activity.
 */
class LogActionCollector(private val scope: CoroutineScope):FlowCollector<LogAction> {
    override suspend fun emit(value: LogAction) {
        // Log actions are collected but not handled here.
    }
}
