/*
 * Receives a result from the communication dispatcher for a passthroughCommunication request and
 * answers the waiting JS callback. The reply wraps the host activity's package name under
 * "packageName" and the dispatcher's object under "result".
 */
package com.platform.sdk.center.webview.js.Executor;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.sdk.center.dispatcher.IAcCommunicationCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description PassthroughCommunicationExecutor 调用结果，用于回调 JsApiCallback
 **/
public final class PassthroughCommunicationCallback implements IAcCommunicationCallback {

    public final IJsApiFragment fragment;
    public final IJsApiCallback callback;

    public PassthroughCommunicationCallback(IJsApiFragment fragment, IJsApiCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void callback(JSONObject obj) {
        JSONObject readData = new JSONObject();
        try {
            readData.put("packageName", fragment.getActivity().getPackageName());
            // With org.json, putting a null value removes the key, so a null result gives a reply
            // holding only "packageName".
            readData.put("result", obj);
            JsApiResponse.invokeSuccess(callback, readData);
        } catch (JSONException e) {
            // A JSONException here turns the reply into a failure instead of passing a partial
            // object.
            JsApiResponse.invokeFailed(callback);
        }
    }
}
