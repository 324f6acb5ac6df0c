/*
 * Hooks the personal module into app startup through the AppLike annotation. In onCreate it
 * registers four alias URIs with the shared HTAliasRouter, each mapped to an internal route for a
 * privacy, account, service-switch or notification settings screen. getPriority and onTerminate
 * just defer to the interface defaults.
 */
package com.heytap.store.business.personal.own.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class PersonalAppLike : IAppLike {
    override fun getPriority(): Int {
        return super.getPriority()
    }

    /**
     * Navigation by these deep-link URIs depends on the aliases being registered here, before any
     * such link is opened.
     */
    override fun onCreate() {
        super.onCreate()
        //隐私设置
        HTAliasRouter.getInstance().registerAlias("shopapp://www.shop.example/app/store/setting/privacy",
                "/owncomponent/SettingPrivacyActivity")
        //账户与安全页面
        HTAliasRouter.getInstance().registerAlias("shopapp://www.shop.example/app/store/account_page",
                "/owncomponent/AccountActivity")
        //服务开关设置页
        HTAliasRouter.getInstance().registerAlias("shopapp://www.shop.example/app/store/setting/store_service",
                "/owncomponent/StoreServiceSwitchActivity")
        //消息通知管理设置页
        HTAliasRouter.getInstance().registerAlias("shopapp://www.shop.example/app/store/setting/notification_manager",
            "/owncomponent/NotificationManagerActivity")

    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
