/*
 * Shows a toast with text from the page, where the duration field chooses long or short. An empty
 * or missing message is rejected with an illegal response that carries an explanation.
 */
package com.oplus.web.container.jsbridge.common;

import org.json.JSONObject;
import android.text.TextUtils;
import android.widget.Toast;

import com.oplus.web.container.annotation.JsApi;
import com.oplus.web.container.comunication.jsapi.IJsApiExecutor;
import com.oplus.web.container.comunication.jsapi.JsApiResponse;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;

@JsApi(method = "toast")
public class CommonToastExecutor implements IJsApiExecutor {

    private static final String messageKey       = "message";
    private static final String durationKey      = "duration";
    private static final String shortDuration    = "SHORT";
    private static final String longDuration     = "LONG";
    /**
     * Older callers send 1 to ask for a long toast, and this value is still honored alongside
     * LONG.
     */
    @Deprecated
    private static final String legacyLongDuration = "1";

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback) {
        String message = object.getString(messageKey);
        if (TextUtils.isEmpty(message)) {
            JsApiResponse.invokeIllegal(callback, "message is empty!");
            return;
        }
        String duration = object.getString(durationKey, shortDuration);
        // Only LONG or 1 give LENGTH_LONG. SHORT, a missing value or anything else, such as
        // lowercase long, falls back to LENGTH_SHORT.
        int toastDuration = (longDuration.equals(duration) || legacyLongDuration.equals(duration))
                ? Toast.LENGTH_LONG: Toast.LENGTH_SHORT;
        Toast.makeText(fragment.getActivity().getApplicationContext(), message, toastDuration).show();
        callback.success(new JSONObject());
    }
}
