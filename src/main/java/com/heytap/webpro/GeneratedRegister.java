package com.heytap.webpro;

import com.heytap.webpro.jsapi.JsApiRegister;

/**
 * Registers the page API executors that this module declares with @JsApi (product.method name and executor
 * class) in {@link JsApiRegister}; WebProManager runs it once when it loads. The app's modules register
 * theirs through their own GeneratedRegister.
 */
final class GeneratedRegister {

    private GeneratedRegister() {
    }

    static void init() {
        // No class of this package carries @JsApi, so no executor is registered here.
    }
}
