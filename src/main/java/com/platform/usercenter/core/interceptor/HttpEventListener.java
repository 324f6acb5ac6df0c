/*
 * OkHttp event listener that reports failed calls. When a call fails with an IOException, the
 * request URL is uploaded to the trace service as a network-failure event tagged with this class's
 * TAG.
 */
package com.platform.usercenter.core.interceptor;

import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

import org.jetbrains.annotations.NotNull;

public class HttpEventListener extends EventListener {

    private static final String TAG = "HttpEventListener";
    private static final String NULL_EXCEPTION = "NullPointerException";
    @Override
    public void callFailed(@NotNull Call call, @NotNull IOException ioe) {
        String errorMessage = ioe.getMessage();
        // Failures whose message mentions NullPointerException are skipped, while a failure with a
        // null message is still reported.
        if(errorMessage != null && errorMessage.contains(NULL_EXCEPTION)) return;
        AutoTrace.Companion.get().upload(TechnologyTrace.netFail(call.request().url().toString(), TAG));
    }
}
