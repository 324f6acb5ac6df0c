/*
 * Plugs the action module into the component router for as long as the module is alive. onCreate
 * registers the module's UI under its module key and publishes an ActionServiceImpl under the
 * service interface's simple name. onStop undoes both with the same two keys.
 */
package com.oppo.store.action.component.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.oppo.store.action.component.service.ActionServiceImpl;
import com.oppo.store.component.service.IActionService;

public class ActionAppLike implements IApplicationLike {
    private static final String moduleName = "action";
    private final Router router;
    private final UIRouter uiRouter;

    public ActionAppLike() {
        router = Router.getInstance();
        uiRouter = UIRouter.getInstance();
    }

    @Override
    public void onCreate() {
        uiRouter.registerUI(moduleName);
        router.addService(IActionService.class.getSimpleName(), new ActionServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI(moduleName);
        // The key is rebuilt from the interface name here, so it matches the one given to
        // addService only while both lines use the same interface.
        router.removeService(IActionService.class.getSimpleName());
    }
}
