/*
 * Router fallback for routes that cannot be resolved. When the lost request's original URL
 * contains the system app-setting path, it opens the system settings screen. Any other lost URL is
 * only logged.
 */
package com.heytap.store.message.applike

import android.content.Context

import com.heytap.store.base.core.util.GotoSettingsUtil
import com.heytap.store.platform.barcode.util.LogUtils
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.facade.service.DegradeService
import com.heytap.store.platform.htrouter.launcher.business.getOriginUrl

@Route(path = "/system/app/setting")
class PushSettingDegradeService : DegradeService {
    override fun onLost(context: Context?, postcard: Postcard?) {
        val url = postcard?.getOriginUrl()

        LogUtils.log("PushSettingDegradeService   走RNDegradeService url -> " + postcard?.getOriginUrl())
        // The comparison with true is needed because url is null when postcard is null; in that
        // case nothing is opened.
        if (url?.contains("/system/app/setting") == true) {
            // postcard cannot be null here, since the non-null url came from it; settings open
            // with the postcard's context, not the context argument.
            GotoSettingsUtil.goToSettings(postcard!!.context)
        }
    }

    override fun init(context: Context?) {
        LogUtils.log("PushSettingDegradeService   RNDegradeService init...")
    }
}
