/*
 * Gives other modules the RN service page class. It also lets them be told whether a route config
 * entry exists for the service page URL.
 */
package com.heytap.store.business.rn.serives

import android.content.Context
import com.heytap.store.business.rn.config.router.RNRouterConfigCenter
import com.heytap.store.business.rn.service.IRNServicePageService
import com.heytap.store.business.rn.ui.fragment.ServiceReactFragment
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/rncomponent/ServicePageService")
class RNHomeServiceImpl : IRNServicePageService {

    override fun init(context: Context?) {
    }

    override fun getPageClass(): Class<*> {
        return ServiceReactFragment::class.java
    }
    override fun queryPageState(callback: (Boolean)->Unit) {
        // Stores a check under the "service" key without running it. Each invocation reports
        // whether findRouterInfo matches the service URL. A later call replaces it.
        RNRouterConfigCenter.routerUpdateCallbacks["service"] = {
            val state = RNRouterConfigCenter.findRouterInfo("https://store.oppo.com/cn/rn/service/index") != null
            callback(state)
        }
    }
}
