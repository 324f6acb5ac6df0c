/*
 * Maps the "ranking" host's two paths, /ranking_page and /ranking_detail_page, to their activities
 * through routeMapper, after the base initMap.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.oppo.store.ranking.ui.RankingActivity;
import com.oppo.store.ranking.ui.RankingDetailActivity;

public class RankingUiRouter extends BaseCompRouter {
    @Override
    public String getHost() {
        return "ranking";
    }
    @Override
    public void initMap() {
        super.initMap();
        
        routeMapper.put("/ranking_detail_page", RankingDetailActivity.class);
        

        routeMapper.put("/ranking_page", RankingActivity.class);
        
    }
}
