/*
 * Handles the report bridge call by writing the whole request object to the debug log under the
 * report tag, then answers with an empty success.
 */
package com.oplus.web.container.jsbridge.common;

import org.json.JSONObject;
import com.oplus.web.container.annotation.JsApi;
import com.oplus.web.container.comunication.jsapi.IJsApiExecutor;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;
import com.oplus.webcontainer.basic.utils.log.Logger;

@JsApi(method = "report")
public class CommonReportExecutor implements IJsApiExecutor {

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback) {
        // Nothing is parsed or validated; whatever the page sends appears only in the log.
        Logger.d("report", object.toString());
        callback.success(new JSONObject());
    }
}
