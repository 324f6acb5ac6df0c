/*
 * Handles the call bridge method by opening the phone dialer with a number from the page already
 * filled in. The call itself is not placed. An empty or missing number is rejected before any
 * intent is built.
 */
package com.oplus.web.container.jsbridge.common;

import org.json.JSONObject;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oplus.web.container.annotation.JsApi;
import com.oplus.web.container.comunication.jsapi.IJsApiExecutor;
import com.oplus.web.container.comunication.jsapi.JsApiResponse;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;

@JsApi(method = "call")
public class CommonCallExecutor implements IJsApiExecutor {

    private static final String numberKey  = "number";
    private static final String dialAction = "dial";

    private void dial(IJsApiFragment fragment, String number) {
        // ACTION_DIAL only shows the dialer, so the app needs no call permission. The number is
        // appended as given, e.g. 555 becomes tel:555.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // NEW_TASK lets the dialer start as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback) {
        String number = object.getString(numberKey);
        // Both a missing and an empty number return illegal here, and nothing is sent to success.
        if (TextUtils.isEmpty(number)) {
            JsApiResponse.invokeIllegal(callback);
            return;
        }

        dial(fragment, number);
        callback.success(new JSONObject());
    }
}
