/*
 * Registers, when the app-like component is created, an alias so the privacy setting URL routes to
 * the privacy setting activity path; termination and priority use the IAppLike defaults.
 */
package com.oppo.store.own.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.store.own.constant.SETTING_PRIVACY_PATH
import com.oppo.store.own.constant.SETTING_PRIVACY_URL

@AppLike
class OwnAppLike : IAppLike {
    override fun onTerminate() {
        super.onTerminate()
    }

    override fun getPriority(): Int {
        return super.getPriority()
    }

    override fun onCreate() {
        super.onCreate()
        HTAliasRouter.getInstance()
            .registerAlias(SETTING_PRIVACY_URL, SETTING_PRIVACY_PATH)
    }

}
