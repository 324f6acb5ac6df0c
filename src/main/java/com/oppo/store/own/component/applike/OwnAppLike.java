/*
 * Module lifecycle hook. onCreate registers the UI routes for the "own" module and publishes an
 * OwnServiceImpl under the IOwnService simple name. onStop undoes both with the same keys, so the
 * two methods must stay paired.
 */
package com.oppo.store.own.component.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.oppo.store.component.service.IOwnService;
import com.oppo.store.own.component.service.OwnServiceImpl;

public class OwnAppLike implements IApplicationLike {
    private static final String moduleName = "own";
    private final Router router = Router.getInstance();
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI(moduleName);
        // Lookups of this service must use this same simple-name key, or they will not find it.
        router.addService(IOwnService.class.getSimpleName(), new OwnServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI(moduleName);
        router.removeService(IOwnService.class.getSimpleName());
    }
}
