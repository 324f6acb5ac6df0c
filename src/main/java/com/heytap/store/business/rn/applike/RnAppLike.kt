/*
 * Implements IAppLike under @AppLike; onCreate, onTerminate and getPriority each just call the
 * interface defaults, adding no behavior.
 */
package com.heytap.store.business.rn.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike

@AppLike
class RnAppLike : IAppLike {

    override fun onCreate() {
        super.onCreate()
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    override fun getPriority(): Int {
        return super.getPriority()
    }
}
