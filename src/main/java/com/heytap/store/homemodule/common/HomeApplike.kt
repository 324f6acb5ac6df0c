package com.heytap.store.homemodule.common

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike

/**
 * Start-up hook of the home module, listed in the generated AppLike loader table.
 * The module's screens and its home service are reached through their @Route paths
 * (/homecomponent/...), so nothing has to be registered here at start; it keeps the
 * default priority.
 */
@AppLike
class HomeApplike : IAppLike {
    override fun getPriority(): Int {
        return super.getPriority()
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
