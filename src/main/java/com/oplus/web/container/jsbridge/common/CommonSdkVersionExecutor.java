/*
 * Answers sdk_version with a fixed version string, written under both the version key and the
 * version_code key.
 */
package com.oplus.web.container.jsbridge.common;

import com.oplus.web.container.annotation.JsApi;
import com.oplus.web.container.comunication.jsapi.IJsApiExecutor;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;

import org.json.JSONObject;

/**
 * Unlike the other executors in this document, this one sets uiThread = false; it uses no activity
 * or view.
 */
@JsApi(method = "sdk_version", uiThread = false)
public class CommonSdkVersionExecutor implements IJsApiExecutor {

    private static final String versionKey      = "version";
    private static final String versionCodeKey  = "version_code";

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback) {
        JSONObject result = new JSONObject();
        try {
            // Both keys carry the same dotted string, so version_code here is text, not the
            // integer that app_info returns.
            result.put(versionKey, "1.0.19");
            result.put(versionCodeKey, "1.0.19");
        } catch (Exception e) {
            // ignore
        }
        // This is reached even if a put failed, so the page may get a partial or empty object.
        callback.success(result);
    }
}
