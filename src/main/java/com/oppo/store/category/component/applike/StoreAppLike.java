/*
 * Lifecycle hook for the shop component. onCreate registers the module's UI routes under "shop"
 * and publishes a StoreServiceImpl under IStoreService's simple name; onStop removes both using
 * the same keys.
 */
package com.oppo.store.category.component.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.oppo.store.category.component.service.StoreServiceImpl;
import com.oppo.store.component.service.IStoreService;

public class StoreAppLike implements IApplicationLike {

    private final Router router = Router.getInstance();
    private final UIRouter uiRouter = UIRouter.getInstance();
    private static final String MODULE_NAME = "shop";

    @Override
    public void onCreate() {
        uiRouter.registerUI(MODULE_NAME);
        // The service is keyed by the simple class name, so lookups must use that exact string.
        router.addService(IStoreService.class.getSimpleName(), new StoreServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI(MODULE_NAME);
        router.removeService(IStoreService.class.getSimpleName());
    }
}
