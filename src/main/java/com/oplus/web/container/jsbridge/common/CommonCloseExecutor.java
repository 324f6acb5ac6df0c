/*
 * Handles the close bridge call by finishing the hosting activity and replying with an empty
 * success.
 */
package com.oplus.web.container.jsbridge.common;

import org.json.JSONObject;
import com.oplus.web.container.annotation.JsApi;
import com.oplus.web.container.comunication.jsapi.IJsApiExecutor;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;

@JsApi(method = "close")
public class CommonCloseExecutor implements IJsApiExecutor {

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback) {
        // When the fragment has no activity, finish is skipped but success is still reported
        // below.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        // Success does not show whether an activity was actually closed.
        callback.success(new JSONObject());
    }
}
