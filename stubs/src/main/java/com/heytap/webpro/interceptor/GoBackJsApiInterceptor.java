// Stand-in for the HeyTap WebPro SDK (not served by any registry): the container's built-in interceptor of the "common.goBack" page API.
package com.heytap.webpro.interceptor;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

public class GoBackJsApiInterceptor extends BaseJsApiInterceptor {

    public GoBackJsApiInterceptor() {
        super("common", "goBack");
    }

    /** The call is not answered here: it goes on to its executor. */
    @Override
    public boolean intercept(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        return false;
    }
}
