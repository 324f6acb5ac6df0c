/*
 * When the app module is created, registers an alias so the discovery URL is routed to the
 * discovery page path.
 */
package com.oppo.community.feature.home.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class CommunityHomeAppLike : IAppLike {
    override fun onCreate() {
        HTAliasRouter.getInstance().addAlias(discoveryUrl,discoveryPath)
    }
}
