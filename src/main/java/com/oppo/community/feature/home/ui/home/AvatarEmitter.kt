/*
 * Forwards each user value from a flow to the fragment's avatar setter, one call per emission.
 */
package com.oppo.community.feature.home.ui.home

import com.oppo.community.feature.home.data.bean.HomeUserBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class AvatarEmitter(
    private val scope: CoroutineScope,
    private val fragment: HomeContentFragment
) : FlowCollector<HomeUserBean?> {
    override suspend fun emit(value: HomeUserBean?) {
        if (value != null) {
            fragment.setAvatarFromUrl(value.getAvatar())
        } else {
            // A null user still triggers a call, with an empty string as the URL.
            fragment.setAvatarFromUrl("")
        }
    }
}
