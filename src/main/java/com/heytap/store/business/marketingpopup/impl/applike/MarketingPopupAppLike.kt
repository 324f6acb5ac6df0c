/*
 * Registers the marketing popup module via @AppLike; onCreate does nothing, and priority and
 * termination keep the interface defaults.
 */
package com.heytap.store.business.marketingpopup.impl.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike

@AppLike
class MarketingPopupAppLike : IAppLike {

    override fun onCreate() {

    }

    override fun getPriority(): Int {
        return super.getPriority()
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
