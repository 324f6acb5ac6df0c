/*
 * Registers the two cashier deep-link URLs as router aliases for the payment screens when the
 * app-like component is created, so routing by either URL reaches the matching path.
 */
package com.heytap.store.payment.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class PayAppLike : IAppLike {
    override fun onCreate() {
        // The full cashier URL maps to the pay path, while the mini cashier URL maps to the
        // fast-pay path.
        HTAliasRouter.getInstance().registerAlias(CASHIER_URL, PAY_PATH)
        HTAliasRouter.getInstance().registerAlias(MINI_CASHIER_URL, FAST_PAY_PATH)
    }

}
