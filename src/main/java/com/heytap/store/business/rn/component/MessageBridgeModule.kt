package com.heytap.store.business.rn.component

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * 消息: the native module that RN pages reach as "MessageBridgeModule". This build registers the
 * module under its name only; it exposes no React methods.
 */
class MessageBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "MessageBridgeModule"
    }
}
