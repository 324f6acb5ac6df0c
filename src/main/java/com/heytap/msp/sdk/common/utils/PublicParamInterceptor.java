/*
 * Adds the SDK's ouid as an "msp_uid" header to each request sent through the client, then passes
 * the rebuilt request down the chain.
 */
package com.heytap.msp.sdk.common.utils;

import android.content.Context;

import com.heytap.msp.sdk.base.common.log.MspLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PublicParamInterceptor implements Interceptor {

    public static final String TAG = "PublicParamInterceptor";

    private static final String REQ_HEADER_OUID = "msp_uid";

    private Context mContext;

    public PublicParamInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String ouid = SdkUtil.getOuid(mContext);
        // Only non-empty alphanumeric values are sent. For example, "ab12" is added, while "ab-12"
        // or "" is logged as an error and the request goes on without the header.
        if (ouid.matches("^[0-9a-zA-Z]+$")) {
            requestBuilder.addHeader(REQ_HEADER_OUID, ouid);
        } else {
            MspLog.error(TAG, "ouid format error");
        }
        Request newRequest = requestBuilder.build();
        MspLog.debugLazy(TAG, () -> "intercept, =" + newRequest.headers());
        return chain.proceed(newRequest);
    }
}
