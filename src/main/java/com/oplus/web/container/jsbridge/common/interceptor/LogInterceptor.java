/*
 * Handles the vip.printLog bridge call by reading the "log" string from the call, writing it to
 * the info log under the tag LogInterceptor and answering success with no data.
 */
package com.oplus.web.container.jsbridge.common.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.web.container.comunication.common.exception.ParamException;
import com.oplus.web.container.comunication.jsapi.BaseJsApiInterceptor;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;
import com.oplus.webcontainer.basic.utils.log.Logger;

public class LogInterceptor extends BaseJsApiInterceptor {

    public LogInterceptor() {
        super("vip", "printLog");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject jsApiObject, @NonNull IJsApiCallback callback) throws Throwable {
        String log = jsApiObject.optString("log", "");

        // A missing key reads as the empty default, so an absent or empty "log" throws a
        // ParamException to the caller and no callback reply is sent.
        if (TextUtils.isEmpty(log)) {
            throw new ParamException("param log is empty");
        }

        logMessage(log);

        invokeSuccessWithoutData(callback);
        return true;
    }

    public void logMessage(String log) {
        Logger.i(LogInterceptor.class.getSimpleName(), log);
    }
}
