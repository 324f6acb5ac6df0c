/*
 * Registers the "/message_page" path to MessageActivity under the router host "message".
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.oppo.store.message.MessageActivity;

public class MessageUiRouter extends BaseCompRouter {
    public MessageUiRouter() {
    }

    public void initMap() {
        super.initMap();
        this.routeMapper.put("/message_page", MessageActivity.class);
    }

    public String getHost() {
        return "message";
    }
}
