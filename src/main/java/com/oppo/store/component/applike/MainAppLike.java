/*
 * Lifecycle hook for the main module. onCreate registers its UI routes under the name main and
 * publishes a MainServiceImpl keyed by the IMainService simple name. onStop unregisters both under
 * the same keys.
 */
package com.oppo.store.component.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.oppo.store.component.service.IMainService;
import com.oppo.store.component.service.MainServiceImpl;

public class MainAppLike implements IApplicationLike {
    private static final String MODULE_NAME = "main";
    private final Router router = Router.getInstance();
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI(MODULE_NAME);
        // Each onCreate builds a fresh MainServiceImpl instance.
        router.addService(IMainService.class.getSimpleName(), new MainServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI(MODULE_NAME);
        router.removeService(IMainService.class.getSimpleName());
    }
}
