package com.heytap.store.business.livevideo.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class LiveAppLike : IAppLike {
    /**
     * Maps each external shopapp link to its in-app route, so these links open the aggregation,
     * video and list pages once the module is created.
     */
    override fun onCreate() {
        HTAliasRouter.getInstance().
        registerAliasRoute(BROADCAST_LIST_URL, LIVE_AGGREGATION_PATH)
        HTAliasRouter.getInstance().
        registerAliasRoute(LIVE_URL, VIDEO_PAGE_PATH)
        HTAliasRouter.getInstance().
        registerAliasRoute(ALL_LIVES_URL, LIVE_LIST_PATH)
        // the broadcastlist link command opens it as JIMU://live/live_aggregation (ActivityStartUtil.startLiveHomeActivity)
        HTAliasRouter.getInstance().addAlias("JIMU://live/live_aggregation", LIVE_AGGREGATION_PATH)
        // and the live link command opens the room as JIMU://live/video_page (ActivityStartUtil.OpenLiveCommand)
        HTAliasRouter.getInstance().addAlias("JIMU://live/video_page", VIDEO_PAGE_PATH)
    }
}
