/*
 * Registers the RN payment service. Preloading the order detail view loads nothing and reports
 * success immediately.
 */
package com.heytap.store.business.rn.serives

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.heytap.store.business.rn.service.IRNPaymentService
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/rncomponent/PaymentService")
class RNPaymentServiceImpl : IRNPaymentService {

    override fun init(context: Context?) {
    }

    override fun preloadOrderDetailPopView(context: FragmentActivity?, componentName: String, callback: ((Boolean) -> Unit)?) {
        // Context and component name are unused. A non-null callback receives true synchronously.
        callback?.invoke(true)
    }
}
