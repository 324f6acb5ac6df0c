package com.heytap.store.business.rn.component

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * 支付: the native module that RN pages reach as "PaymentBridgeModule". This build registers the
 * module under its name only; it exposes no React methods.
 */
class PaymentBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "PaymentBridgeModule"
    }
}
