/*
 * Registers deep-link aliases with HTAliasRouter when the component's onCreate runs. Each alias
 * maps an external link under the shopapp or communityapp scheme onto an internal route path.
 * Several external links share one route: the two article-detail links both go to /post/detail,
 * and the two video links both go to /article/video. CommunitySdk.init calls HTAliasRouter.init
 * before AppLikeManager's onCreate. That order leaves the router ready before a component's
 * aliases are added.
 */
package com.oppo.community.discovery

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class CommunityAppLink : IAppLike {
    /**
     * Keeps the default priority that IAppLike supplies.
     */
    override fun getPriority(): Int = super.getPriority()

    override fun onCreate() {
        super.onCreate()
        HTAliasRouter.getInstance().apply {
            // This link and the communityapp detail link below both resolve to /post/detail.
            addAlias(
                "shopapp://www.shop.example/app/community/article/detail",
                "/post/detail"
            )
            addAlias(
                "communityapp://www.community.example/detail",
                "/post/detail"
            )
            // The edit link uses a different route prefix, /community/post/edit, from the detail
            // route.
            addAlias(
                "shopapp://www.shop.example/app/community/article/edit",
                "/community/post/edit"
            )
            addAlias(
                "shopapp://www.shop.example/app/community/topic/list",
                "/topic/list"
            )
            addAlias(
                "shopapp://www.shop.example/app/community/topic/detail",
                "/topic/detail"
            )
            addAlias(
                "shopapp://www.shop.example/app/community/article/video",
                "/article/video"
            )
            addAlias(
                "communityapp://www.community.example/video",
                "/article/video"
            )
            addAlias(
                "shopapp://www.shop.example/app/community/circle/detail",
                "/circle/detail"
            )
            addAlias(
                "shopapp://www.shop.example/app/community/user/center/host",
                "/user/center/host"
            )
            addAlias(
                "shopapp://www.shop.example/app/community/circle/list",
                "/circle/list"
            )
            // The report link maps to /post/report, not to a path under /article.
            addAlias(
                "shopapp://www.shop.example/app/community/article/report",
                "/post/report"
            )
            // This is the only key that carries a query, a uid with a %s format placeholder, and
            // it is registered exactly as written.
            addAlias(
                "shopapp://www.shop.example/app/community/user/center/my/follower?uid=%s",
                "/user/center/my/follower"
            )
            addAlias(
                "shopapp://www.shop.example/app/community/user/center/my/suggest",
                "/user/center/my/suggest"
            )
        }
    }

    /**
     * Only the default behaviour runs here; none of the aliases are removed on terminate.
     */
    override fun onTerminate() {
        super.onTerminate()
    }

}
