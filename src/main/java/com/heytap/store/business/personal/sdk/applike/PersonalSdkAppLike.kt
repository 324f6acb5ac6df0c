/*
 * At app startup, registers a router alias so the recommend-setting deep link opens the recommend
 * switch activity route.
 */
package com.heytap.store.business.personal.sdk.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class PersonalSdkAppLike : IAppLike {
    /**
     * ConfigUtil.getRecommendUrl returns this same URI by default, so that link reaches this route
     * unless config overrides it.
     */
    override fun onCreate() {
        super.onCreate()
        // Map the recommend-setting deep link onto the switch activity route
        HTAliasRouter.get()
            .registerAlias(
                "oppostore://www.opposhop.cn/app/store/setting/recommend",
                "/ownsdkcomponent/RecommendSwitchActivity"
            )
    }
}
