/*
 * Registers two route paths, each mapped to an activity class, under the router host "live".
 */
package com.luojilab.gen.router;

import com.heytap.store.business.livevideo.TCAudienceActivity;
import com.heytap.store.business.livevideo.LiveHomeActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class LiveUiRouter extends BaseCompRouter {
    public void initMap() {
        // The base class fills its map first, and these entries are added on top of it.
        super.initMap();
        this.routeMapper.put("/live_aggregation", LiveHomeActivity.class);
        this.routeMapper.put("/video_page", TCAudienceActivity.class);
    }

    public String getHost() {
        return "live";
    }
}
