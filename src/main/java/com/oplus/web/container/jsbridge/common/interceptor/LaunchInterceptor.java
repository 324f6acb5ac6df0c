/*
 * Answers the vip.launchActivity bridge call by turning the call's JSON params into a string map
 * through buildParams and returning that map as the success payload. Any exception, including one
 * from buildParams, is logged and sent back through the callback as failure code 5000 with the
 * exception message.
 */
package com.oplus.web.container.jsbridge.common.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oplus.web.container.comunication.jsapi.BaseJsApiInterceptor;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;
import com.oplus.webcontainer.basic.utils.ContextUtils;
import com.oplus.webcontainer.basic.utils.log.Logger;

import java.util.Map;

import org.json.JSONObject;

public class LaunchInterceptor extends BaseJsApiInterceptor {
    private static final String LOG_TAG = "LaunchInterceptor";

    public LaunchInterceptor() {
        super("vip", "launchActivity");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject jsApiObject, @NonNull IJsApiCallback callback) {
        try {
            JSONObject params = jsApiObject.getParams();
            Map<String, String> jumpParams = buildParams(ContextUtils.getContext(), params);
            // The base buildParams always returns null, so unless a subclass supplies a map the
            // call ends here with code 5000 and "map is null".
            if (jumpParams == null) {
                invokeFailed(callback, 5000, "map is null");
                return true;
            }
            invokeSuccess(callback, new JSONObject(jumpParams));
        } catch (Throwable e) {
            Logger.error(LOG_TAG, "intercept basic info failed!", e);
            invokeFailed(callback, 5000, e.getMessage());
        }
        return true;
    }

    protected Map<String, String> buildParams(Context context, JSONObject params) {
        return null;
    }
}
