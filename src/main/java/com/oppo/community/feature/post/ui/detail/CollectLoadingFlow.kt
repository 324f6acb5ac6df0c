/*
 * Maps loading-state codes to the screen: 2 turns loading on, 1 turns it off and hides the refresh
 * footer, and any other value or null does nothing.
 */
package com.oppo.community.feature.post.ui.detail

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun PostDetailActivity.collectLoadingFlow(
    flow: Flow<Int?>,
    scope: CoroutineScope
) {
    flow.collect { state ->
        if (state == 2) {
            setLoadingState(true)
        } else if (state == 1) {
            setLoadingState(false)
            binding.refreshFooter.visibility = View.GONE
        }
    }
}
