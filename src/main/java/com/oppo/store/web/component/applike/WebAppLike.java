/*
 * Component startup hook: creation initialises the web offline data centre through its singleton,
 * and stopping does nothing.
 */
package com.oppo.store.web.component.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.oppo.store.web.delegate.offline.WebOfflineDataCenter;

public class WebAppLike implements IApplicationLike {
    private static final String COMPONENT_HOST = "web";

    @Override
    public void onCreate() {
        WebOfflineDataCenter.INSTANCE.init();
    }

    @Override
    public void onStop() {

    }
}
