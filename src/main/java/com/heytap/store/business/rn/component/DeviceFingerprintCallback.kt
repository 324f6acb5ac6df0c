/*
 * Bridges the risk-control fingerprint result to a React Native promise: a token goes to
 * RnUtils.resolveSuccess, and a failure code and message go to RnUtils.resolveFail.
 */
package com.heytap.store.business.rn.component

import com.facebook.react.bridge.Promise
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.business.rn.utils.RnUtils

class DeviceFingerprintCallback(private val promise: Promise) : RiskControlUtil.IRiskResultCallback {

    /**
     * callback success token
     *
     * @param token
     */
    override fun onSuccess(token: String) {
        RnUtils.resolveSuccess(promise, token)
    }

    /**
     * callback fail code
     *
     * @param code
     * @param message
     */
    override fun onFail(code: Int, message: String) {
        // The numeric code is passed through unchanged, along with the message.
        RnUtils.resolveFail(promise, code, message)
    }


}
