/*
 * Forwards a reservation action result to a promise as a JSON string produced by GsonUtils.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.Promise
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.business.reserve.callback.IReserveActionResultCallBack
import com.heytap.store.business.rn.utils.RnUtils

class ReserveWithDataActionCallback(private val promise: Promise) : IReserveActionResultCallBack {

    override fun onActionResult(code: Int, result: Any?) {
        // Only a non-null result resolves the promise, whatever the code is.
        if (result != null) {
            val response = GsonUtils.toJsonString(result)
            RnUtils.resolveSuccess(promise, response, "response")
        }
    }
}
