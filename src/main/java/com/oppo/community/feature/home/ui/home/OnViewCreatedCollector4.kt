/*
 * Collects the user flow into an AvatarEmitter, so each emitted user, or null, updates the
 * fragment's avatar; a fresh emitter is made per collectIn call.
 */
package com.oppo.community.feature.home.ui.home

import com.oppo.community.feature.home.data.bean.HomeUserBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class OnViewCreatedCollector4(
    private val flow: Flow<HomeUserBean?>,
    private val fragment: HomeContentFragment
) {
    suspend fun collectIn(scope: CoroutineScope) {
        flow.collect(AvatarEmitter(scope, fragment))
    }
}
