/*
 * Implements the service contract and registers it with the router under a fixed path. Navigation
 * goes through the deeplink helper, preload delegates to PreloadRepository, getFragmentClass
 * returns ServiceFragment's class, and init does nothing.
 */
package com.heytap.store.business.service.service

import android.app.Activity
import android.content.Context
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.service.data.repo.PreloadRepository
import com.heytap.store.business.service.fragment.ServiceFragment
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/servicecomponent/serviceservice")
class ServiceServiceImpl : IServiceService {

    override fun init(context: Context?) {
    }

    override fun preload() {
        PreloadRepository.preload()
    }

    override fun navigateToRepairModel(context: Activity?) {
        // A null activity makes the call a no-op, so nothing is navigated.
        if (context != null) {
            DeeplinkHelper.navigation(
                context, "/servicecomponent/RepairModelActivity"
            )
        }
    }

    override fun getFragmentClass(): Class<*> {
        return ServiceFragment::class.java
    }
}
