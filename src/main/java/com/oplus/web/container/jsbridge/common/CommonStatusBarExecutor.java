/*
 * Handles status_bar by switching the status bar to dark or light mode according to the page's
 * dark_model flag, then replies with an empty success.
 */
package com.oplus.web.container.jsbridge.common;

import org.json.JSONObject;
import com.oplus.web.container.annotation.JsApi;
import com.oplus.web.container.comunication.jsapi.IJsApiExecutor;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;
import com.oplus.webcontainer.basic.utils.device.StatusBarUtil;

@JsApi(method = "status_bar")
public class CommonStatusBarExecutor implements IJsApiExecutor {

    private static final String darkModelKey  = "dark_model";

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback) {
        // A missing dark_model counts as false, so a bare call turns dark mode off rather than
        // leaving the current mode in place.
        boolean darkModel = object.getBoolean(darkModelKey, false);
        StatusBarUtil.setStatusBarDarkMode(fragment.getActivity(), darkModel);
        callback.success(new JSONObject());
    }
}
