/*
 * Handles the page's toast request for both containers. Each execute reads "message" and
 * "duration", with missing keys read as empty. It passes them, with the fragment's activity, to
 * show. It then answers success when show returns null, or fail with the returned reason. The two
 * execute bodies differ only in their container types.
 */
package com.platform.account.webview.executor.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.account.webview.util.AccountLogUtil;

/**
 * vip.makeToast: shows the page's "message" as a short toast ("duration" "LONG" makes it long).
 * An empty message or a gone screen is answered as failed.
 */
public class MakeToastImpl implements IExecutorInterceptor {

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_DURATION = "duration";
    private static final String LONG_DURATION = "LONG";

    @Override
    public void execute(IJsApiFragmentInterface fragment, JsApiObject params, IJsApiCallback callback, String tag) {
        // A null fragment becomes a null activity, so show answers "activity is null" instead of
        // throwing.
        String error = show(fragment == null ? null : fragment.getActivity(),
                params.getString(KEY_MESSAGE, ""), params.getString(KEY_DURATION, ""), tag);
        if (error == null) {
            ExecutorResults.success(callback);
        } else {
            ExecutorResults.fail(callback, error);
        }
    }

    @Override
    public void execute(IJsApiFragment fragment, com.heytap.webpro.jsapi.JsApiObject params,
                        com.heytap.webpro.jsapi.IJsApiCallback callback, String tag) {
        String error = show(fragment == null ? null : fragment.getActivity(),
                params.getString(KEY_MESSAGE, ""), params.getString(KEY_DURATION, ""), tag);
        if (error == null) {
            ExecutorResults.success(callback);
        } else {
            ExecutorResults.fail(callback, error);
        }
    }

    /** Returns null when shown, otherwise why not. */
    private static String show(Activity activity, String message, String duration, String tag) {
        // A finishing activity is treated like a missing one, and the log line says "activity is
        // null" in both cases.
        if (activity == null || activity.isFinishing()) {
            AccountLogUtil.logInfo(tag, "makeToast: activity is null");
            return "activity is null";
        }
        // The activity is checked first, so a gone screen with an empty message is reported as
        // "activity is null".
        if (TextUtils.isEmpty(message)) {
            return "message is empty";
        }
        // Only the exact, case-sensitive "LONG" picks the long length. "long", "" or any other
        // value gives LENGTH_SHORT.
        int length = LONG_DURATION.equals(duration) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(activity.getApplicationContext(), message, length).show();
        return null;
    }
}
