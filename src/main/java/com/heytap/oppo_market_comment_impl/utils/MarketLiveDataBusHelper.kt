/*
 * Posts an event on a keyed group channel of the shared live-data bus. A bundle is always sent,
 * and an empty one is created when none is given.
 */
package com.heytap.oppo_market_comment_impl.utils

import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus

object MarketLiveDataBusHelper {
    fun postEvent(privateKey: String, event: String, bundle: UnifiedDataBundle? = null) {
        UnifiedLiveDataBus.getInstance().getTypedGroupLiveData(
                privateKey,
                event,
                UnifiedDataBundle::class.java
            )
            .postValue(bundle ?: UnifiedDataBundle.PROVIDER.create())
    }
}
