/*
 * Registers the "home" host route /events_page to StoreEventsActivity. It also records in
 * paramsMapper five parameter names for that activity, each paired with the integer 8. The map is
 * an anonymous HashMap subclass filled by an instance initializer.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.oppo.store.home.store.StoreEventsActivity;

import java.util.HashMap;

public class HomeUiRouter extends BaseCompRouter {
    @Override
    public String getHost() {
        return "home";
    }
    @Override
    public void initMap() {
        super.initMap();
        
        routeMapper.put("/events_page", StoreEventsActivity.class);
        paramsMapper.put(StoreEventsActivity.class, new HashMap<String, Integer>() {{
                
                    put("isExpanded", 8);
                
                    put("code", 8);
                
                    put("theme", 8);
                
                    put("section", 8);
                
                    put("title", 8);
                
        }});
        

    }
}
