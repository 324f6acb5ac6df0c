/*
 * Lifecycle hook for the cart module. onCreate registers the module's UI routes under the name
 * cart and publishes a new CartServiceImpl under the ICartService simple name. onStop removes both
 * registrations, using the same two keys.
 */
package com.oppo.store.cart.component.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.oppo.store.cart.component.service.CartServiceImpl;
import com.oppo.store.component.service.ICartService;

public class CartAppLike implements IApplicationLike {
    private static final String MODULE_NAME = "cart";
    private final Router router = Router.getInstance();
    private final UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI(MODULE_NAME);
        // The service key is the interface's simple name, so any lookup must use exactly that
        // string.
        router.addService(ICartService.class.getSimpleName(), new CartServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI(MODULE_NAME);
        router.removeService(ICartService.class.getSimpleName());
    }
}
