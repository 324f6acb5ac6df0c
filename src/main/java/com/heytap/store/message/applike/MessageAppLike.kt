/*
 * Module startup hook: on creation it maps the public message-page URL to the internal
 * MessageActivity route, so links using that URL open the message center.
 */
package com.heytap.store.message.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

/**
 * 消息模块入口，注册拦截
 */
@AppLike
class MessageAppLike : IAppLike {

override fun getPriority(): Int = super.getPriority()

    /**
     * 消息中心
     */
    override fun onCreate() {
        super.onCreate()
        // The alias is registered inside onCreate, so it resolves only after this module has been
        // created.
        HTAliasRouter.getInstance().registerAlias("shopapp://www.shop.example/app/store/message_page",
            "/messagecomponent/MessageActivity")
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
