package com.oppo.store.cart.component.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.oppo.store.cart.component.service.CartServiceImpl;
import com.oppo.store.component.service.ICartService;

/**
 * onCreate and onStop use the same module name and the same key, the simple name of ICartService.
 */
public class CartAppLike implements IApplicationLike {
    private static final String MODULE_NAME = "cart";
    private final Router router = Router.b();
    private final UIRouter uiRouter = UIRouter.i();

    @Override
    public void onCreate() {
        uiRouter.c(MODULE_NAME);
        router.a(ICartService.class.getSimpleName(), new CartServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.b(MODULE_NAME);
        // This key must stay equal to the one used in onCreate.
        router.e(ICartService.class.getSimpleName());
    }
}
