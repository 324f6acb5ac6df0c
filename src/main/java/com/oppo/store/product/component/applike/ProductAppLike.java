/*
 * Registers the "productpurchase" UI route and a ProductServiceImpl with the component router when
 * the component starts, and removes both when it stops. The service is keyed by IProductService's
 * simple class name in both calls, so onStop removes exactly the entry that onCreate added.
 */
package com.oppo.store.product.component.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.oppo.store.component.service.IProductService;
import com.oppo.store.product.component.service.ProductServiceImpl;

public class ProductAppLike implements IApplicationLike {

    private static final String componentName = "productpurchase";
    private final Router                   router   = Router.getInstance();

    private final UIRouter uiRouter = UIRouter.getInstance();
    @Override
    public void onCreate() {
        uiRouter.registerUI(componentName);
        router.addService(IProductService.class.getSimpleName(), new ProductServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI(componentName);
        router.removeService(IProductService.class.getSimpleName());
    }
}
