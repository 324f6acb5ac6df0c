package com.platform.account.webview.executor.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.account.webview.util.AccountLogUtil;

/**
 * common.openCandidate: opens the link the page passes as "url" (a deep link or a web address)
 * with whatever screen handles it. No link, a gone screen or no handler is answered as failed.
 */
public class CommonOpenImpl implements IExecutorInterceptor {

    private static final String KEY_URL = "url";

    @Override
    public void execute(IJsApiFragmentInterface fragment, JsApiObject params, IJsApiCallback callback, String tag) {
        String error = open(fragment == null ? null : fragment.getActivity(), params.getString(KEY_URL, ""), tag);
        if (error == null) {
            ExecutorResults.success(callback);
        } else {
            ExecutorResults.fail(callback, error);
        }
    }

    @Override
    public void execute(IJsApiFragment fragment, com.heytap.webpro.jsapi.JsApiObject params,
                        com.heytap.webpro.jsapi.IJsApiCallback callback, String tag) {
        String error = open(fragment == null ? null : fragment.getActivity(), params.getString(KEY_URL, ""), tag);
        if (error == null) {
            ExecutorResults.success(callback);
        } else {
            ExecutorResults.fail(callback, error);
        }
    }

    /** Returns null when a screen was started, otherwise why not. */
    private static String open(Activity activity, String url, String tag) {
        if (activity == null || activity.isFinishing()) {
            return "activity is null";
        }
        if (TextUtils.isEmpty(url)) {
            return "param is null or empty";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            AccountLogUtil.logInfo(tag, "no activity for " + url);
            return "no activity to open";
        }
        activity.startActivity(intent);
        return null;
    }
}
