/*
 * Gives other modules the RN cart page class. It also lets them be told whether a route config
 * entry exists for the cart URL.
 */
package com.heytap.store.business.rn.serives

import android.content.Context
import com.heytap.store.business.rn.config.router.RNRouterConfigCenter
import com.heytap.store.business.rn.service.IRNCartService
import com.heytap.store.business.rn.ui.fragment.CartReactFragment
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/rncomponent/CartService")
class RNCartServiceImpl : IRNCartService {

    override fun init(context: Context?) {
    }

    override fun getCartPageClass(): Class<*> {
        return CartReactFragment::class.java
    }

    override fun observeCartState(callback: (Boolean) -> Unit) {
        // Stores a check under the "cart" key instead of running it now. Each time it is invoked,
        // it reports whether findRouterInfo matches the cart URL. A later call replaces the
        // earlier callback.
        RNRouterConfigCenter.routerUpdateCallbacks["cart"] = {
            val state = RNRouterConfigCenter.findRouterInfo("https://store.oppo.com/cn/app/cart/index?pageSource=main") != null
            callback(state)
        }
    }
}
