/*
 * Routed cart service that picks the cart fragment class at call time: CartFragment2 when the
 * refactor switch is enabled, otherwise CartFragment. init does nothing.
 */
package com.oppo.store.cart.component.service;

import android.content.Context;

import com.heytap.store.platform.htrouter.facade.annotations.Route;
import com.oppo.store.cart.CartFragment;
import com.oppo.store.cart.CartFragment2;
import com.oppo.store.component.service.ICartService;
import com.oppo.store.config.WebViewSwitchConfigViewModel;

@Route(path = "/cart/carService")
public class CartServiceImpl implements ICartService {
    @Override
    public void init(Context context) {
    }

    @Override
    public Class getCartFragmentClass() {
        return WebViewSwitchConfigViewModel.INSTANCE.isRefactorEnabled() ? CartFragment2.class : CartFragment.class;
    }
}
