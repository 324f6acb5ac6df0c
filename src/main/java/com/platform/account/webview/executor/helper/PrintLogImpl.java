/*
 * Handles the page's log request for both containers. Each execute reads "log", with a missing key
 * read as empty. An empty text fails with "param log is empty". Otherwise the text is logged under
 * the caller's tag and success is answered. Neither execute uses the fragment.
 */
package com.platform.account.webview.executor.helper;

import android.text.TextUtils;

import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.account.webview.util.AccountLogUtil;

/**
 * vip.printLog: writes the page's "log" text to the account web log; an empty text is answered as
 * failed.
 */
public class PrintLogImpl implements IExecutorInterceptor {

    private static final String KEY_LOG = "log";

    @Override
    public void execute(IJsApiFragmentInterface fragment, JsApiObject params, IJsApiCallback callback, String tag) {
        String log = params.getString(KEY_LOG, "");
        if (TextUtils.isEmpty(log)) {
            ExecutorResults.fail(callback, "param log is empty");
            return;
        }
        // logInfo goes through Log.i with the "AcWeb." prefix on the tag, so the line is written
        // whether or not the app is debuggable.
        AccountLogUtil.logInfo(tag, log);
        ExecutorResults.success(callback);
    }

    @Override
    public void execute(IJsApiFragment fragment, com.heytap.webpro.jsapi.JsApiObject params,
                        com.heytap.webpro.jsapi.IJsApiCallback callback, String tag) {
        String log = params.getString(KEY_LOG, "");
        if (TextUtils.isEmpty(log)) {
            ExecutorResults.fail(callback, "param log is empty");
            return;
        }
        AccountLogUtil.logInfo(tag, log);
        ExecutorResults.success(callback);
    }
}
