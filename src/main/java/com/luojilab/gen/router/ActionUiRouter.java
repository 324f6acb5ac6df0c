/*
 * Registers routes for the "action" host by mapping three paths to their activity classes in the
 * inherited routeMapper. initMap calls super.initMap() before adding its own entries.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.oppo.store.action.ui.ActionActivity;
import com.oppo.store.action.ui.integral.IntegralActivity;
import com.oppo.store.action.ui.miaosha.ActionMiaoShaActivity;

public class ActionUiRouter extends BaseCompRouter {
    @Override
    public String getHost() {
        return "action";
    }
    @Override
    public void initMap() {
        super.initMap();
        
        routeMapper.put("/miaosha_pager", ActionMiaoShaActivity.class);
        

        routeMapper.put("/integral_page", IntegralActivity.class);
        

        routeMapper.put("/action_page", ActionActivity.class);
        
    }
}
