/*
 * When the module's app-like hook is created, this registers a router alias so the repair-model
 * scheme URL opens the repair-model activity path. Termination and priority keep the IAppLike
 * defaults.
 */
package com.heytap.store.business.service.applike

import com.heytap.store.business.service.const_.REPAIR_MODEL_ACTIVITY_PATH
import com.heytap.store.business.service.const_.REPAIR_MODEL_SCHEME_URL
import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class ServiceAppLike : IAppLike {
    override fun onCreate() {
        super.onCreate()
        // The alias is registered after the base onCreate, so it exists once this module has
        // started.
        registerRepairModelRoute()
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    private fun registerRepairModelRoute() {
        HTAliasRouter.getInstance()
            .registerAlias(REPAIR_MODEL_SCHEME_URL, REPAIR_MODEL_ACTIVITY_PATH)
    }

    override fun getPriority(): Int {
        return super.getPriority()
    }
}
