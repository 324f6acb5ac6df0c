/*
 * Handles routes the router cannot resolve. When a route is lost, it logs the postcard's origin
 * URL and hands the postcard to RNRouterConfigCenter.handlePageJump, ignoring the result.
 */
package com.heytap.store.business.rn.config.router

import android.content.Context
import com.heytap.store.platform.barcode.util.LogUtils
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.facade.service.DegradeService
import com.heytap.store.platform.htrouter.launcher.business.getOriginUrl

@Route(path = "/rncomponent/RNGlobalDegradeService")
class RNDegradeService : DegradeService {
    /**
     * Both arguments may be null and are passed on unchanged. The log line also tolerates a null
     * postcard.
     */
    override fun onRouteLost(context: Context?, postcard: Postcard?) {
        LogUtils.l("rnBundleDownload   走RNDegradeService url -> ${postcard?.let { it.getOriginUrl() }}")
        RNRouterConfigCenter.handlePageJump(context, postcard)
    }

    override fun init(context: Context?) {
        LogUtils.l("rnBundleDownload   RNDegradeService init...")
    }
}
