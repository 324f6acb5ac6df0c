/*
 * Handles the "passthroughCommunication" JS call by forwarding an event type and a JSON payload to
 * the dispatcher held in CommunicationDispatcherHolder. When the page asks for a reply, a
 * PassthroughCommunicationCallback is handed to the dispatcher, which later answers the page
 * through it. Otherwise this executor never answers the JS callback.
 */
package com.platform.sdk.center.webview.js.Executor;

import com.pribemex.CommunicationDispatcherHolder;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.sdk.center.dispatcher.IAcCommunicationDispatcher;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description JS 透传通信接口，将数据透传给通信分发器
 **/
@SecurityExecutor(permissionType = 5, score = 95)
@JsApi(method = "passthroughCommunication", product = "vip")
@Keep
public class PassthroughCommunicationExecutor extends BaseJsApiExecutor {

    private static final String TAG = "PassthroughCommunicationExecutor";

    @Override
    public void handleJsApi(IJsApiFragment jsApiFragment, JsApiObject jsApiObject, IJsApiCallback jsApiCallback) {
        String eventType = jsApiObject.getString("eventType");
        JSONObject jsonObject = null;
        try {
            // If "content" is not valid JSON, the error is logged and the dispatcher still
            // receives the event, with a null payload.
            jsonObject = new JSONObject(jsApiObject.getString("content"));
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
        // Defaults to false, so pages that omit the flag get no callback object and no reply.
        boolean isNeedCallback = jsApiObject.getBoolean("needCallback", false);

        IAcCommunicationDispatcher dispatcher = CommunicationDispatcherHolder.instance.dispatcher;
        // With no dispatcher registered, the event is dropped silently and the page's callback is
        // never invoked.
        if (dispatcher != null) {
            dispatcher.call(
                    eventType,
                    jsonObject,
                    isNeedCallback ? new PassthroughCommunicationCallback(jsApiFragment, jsApiCallback) : null
            );
        }
    }
}
