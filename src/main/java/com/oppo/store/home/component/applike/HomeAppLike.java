/*
 * Registers the home module with the component router when created: its UI routes go under the
 * name home, and a HomeServiceImpl becomes the IHomeService provider. onStop undoes both, so the
 * routes and service are registered only between the two calls.
 */
package com.oppo.store.home.component.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.oppo.store.component.service.IHomeService;
import com.oppo.store.home.component.service.HomeServiceImpl;

public class HomeAppLike implements IApplicationLike {
    private static final String MODULE_NAME = "home";
    private final Router router;
    private final UIRouter uiRouter;

    public HomeAppLike() {
        router = Router.getInstance();
        uiRouter = UIRouter.getInstance();
    }

    @Override
    public void onCreate() {
        uiRouter.registerUI(MODULE_NAME);
        // The key is the interface's simple name, IHomeService, and onStop removes the service by
        // that same key.
        router.addService(IHomeService.class.getSimpleName(), new HomeServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI(MODULE_NAME);
        router.removeService(IHomeService.class.getSimpleName());
    }
}
