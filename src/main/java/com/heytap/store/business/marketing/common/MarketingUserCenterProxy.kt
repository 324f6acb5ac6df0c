/*
 * Looks up the user-center service through HTAliasRouter; both functions make the identical
 * lookup, and either one may return null.
 */
package com.heytap.store.business.marketing.common

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.IStoreUserService

object MarketingUserCenterProxy {

    fun userService(): IStoreUserService? {
        return HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
    }

    fun storeUserService(): IStoreUserService? {
        return HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
    }

}
