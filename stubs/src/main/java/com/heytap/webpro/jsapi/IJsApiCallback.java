// Stand-in for the HeyTap WebPro SDK (not served by any registry): the answer channel of one page API call.
package com.heytap.webpro.jsapi;

import org.json.JSONObject;

public interface IJsApiCallback {
    void invoke(JSONObject result);
}
