/*
 * Immutable pair that binds a JsApiObject to its IJsApiCallback so both travel as one value;
 * neither field is checked for null.
 */
package com.pribemex;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;

public final class JsApiRequest {
    public final IJsApiCallback callback;
    public final JsApiObject jsApiObject;

    public JsApiRequest(JsApiObject jsApiObject, IJsApiCallback callback) {
        this.jsApiObject = jsApiObject;
        this.callback = callback;
    }
}
