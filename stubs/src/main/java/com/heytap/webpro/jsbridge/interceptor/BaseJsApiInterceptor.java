// Stand-in for the HeyTap WebPro SDK (not served by any registry): an interceptor that answers one page API (product + method) before its executor.
package com.heytap.webpro.jsbridge.interceptor;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;

public abstract class BaseJsApiInterceptor {
    private final String product;
    private final String method;

    public BaseJsApiInterceptor(String product, String method) {
        this.product = product;
        this.method = method;
    }

    public String getProduct() {
        return product;
    }

    public String getMethod() {
        return method;
    }

    /** True when the call was answered here and goes no further. */
    public abstract boolean intercept(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback);
}
