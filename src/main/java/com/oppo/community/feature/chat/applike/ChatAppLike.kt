/*
 * This is the module's startup hook. On create it registers the chat deep link as an alias of the
 * chat main route, while priority and termination keep their defaults.
 */
package com.oppo.community.feature.chat.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class ChatAppLike : IAppLike {

    override fun getPriority(): Int {
        return super.getPriority()
    }


    override fun onCreate() {
        HTAliasRouter.getInstance().registerAlias(chatDeepLink, chatMainPath)
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
