/*
 * Serializes a reservation info result to JSON with GsonUtils and resolves the promise with it.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.Promise
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.business.reserve.callback.IReserveInfoCallBack
import com.heytap.store.business.rn.utils.RnUtils

class ReserveWithDataInfoCallback(private val promise: Promise) : IReserveInfoCallBack {

    override fun onInfoResult(code: Int, result: Any?) {
        // A null result resolves nothing; any non-null result succeeds regardless of the code.
        if (result != null) {
            val response = GsonUtils.toJsonString(result)
            RnUtils.resolveSuccess(promise, response, "response")
        }
    }
}
