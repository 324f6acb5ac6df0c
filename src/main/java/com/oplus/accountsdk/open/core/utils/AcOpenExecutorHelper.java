package com.oplus.accountsdk.open.core.utils;

import android.app.Activity;
import android.content.Intent;

import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;

/**
 * Helpers for the account web page APIs.
 */
public final class AcOpenExecutorHelper {

    /** Same key as AcOpenCoreConstant.KEY_TRACE_ID_CALLBACK, read by AcOpenWebActivity too. */
    private static final String KEY_TRACE_ID_CALLBACK = "TRACEID_CALLBACK_KEY";

    private AcOpenExecutorHelper() {
    }

    /**
     * The source of a page API call, read from the intent of the account web screen: the app id
     * that AcOpenWebViewHelper put on it ("appId") and the trace id of the request that opened it.
     * Empty values when the screen or its intent is gone.
     */
    public static AcOpenCoreSourceInfo getSourceInfo(IJsApiFragmentInterface fragment) {
        Activity activity = fragment == null ? null : fragment.getActivity();
        Intent intent = activity == null ? null : activity.getIntent();
        if (intent == null) {
            return new AcOpenCoreSourceInfo("", "");
        }
        return new AcOpenCoreSourceInfo(intent.getStringExtra("appId"),
                intent.getStringExtra(KEY_TRACE_ID_CALLBACK));
    }
}
