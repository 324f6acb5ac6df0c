/*
 * Maps the path "/search_page" to SearchActivity under the router host "search", adding to the
 * base router's map in initMap.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.oppo.store.search.SearchActivity;

/**
 * Auto generated router mapper.
 */
public class SearchUiRouter extends BaseCompRouter {

    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/search_page", SearchActivity.class);
    }

    @Override
    public String getHost() {
        return "search";
    }
}
