// Stand-in for the HeyTap WebView-extension SDK (not served by any registry): the answer channel of one page API call.
package com.heytap.webview.extension.jsapi;

import org.json.JSONObject;

public interface IJsApiCallback {
    void success(JSONObject data);

    void fail(int code, String msg);
}
