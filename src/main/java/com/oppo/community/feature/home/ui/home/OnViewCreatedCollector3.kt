/*
 * Collects the Int flow into a UserLetterTipsEmitter, so each value updates the fragment's
 * letter-tips view; collectIn suspends during collection.
 */
package com.oppo.community.feature.home.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class OnViewCreatedCollector3(
    private val flow: Flow<Int>,
    private val fragment: HomeContentFragment
) {
    suspend fun collectIn(scope: CoroutineScope) {
        flow.collect(UserLetterTipsEmitter(scope, fragment))
    }
}
