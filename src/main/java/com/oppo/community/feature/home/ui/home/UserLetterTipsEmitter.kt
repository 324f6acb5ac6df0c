/*
 * Shows the fragment's letter-tips view for any nonzero value and hides it for zero.
 */
package com.oppo.community.feature.home.ui.home

import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class UserLetterTipsEmitter(
    private val scope: CoroutineScope,
    private val fragment: HomeContentFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Negative values also show it; isVisible = false sets the view GONE.
        fragment.binding.userLetterTips.isVisible = value != 0
    }
}
