package com.heytap.store.homemodule.common

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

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
        // 原生活动页: the bigevent link opens it as JIMU://home/events_page (ActivityStartUtil.startEventsActivity)
        HTAliasRouter.getInstance().addAlias("JIMU://home/events_page", "/homecomponent/HomeEventsActivity")
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
