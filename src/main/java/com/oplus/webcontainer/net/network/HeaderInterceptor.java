/*
 * OkHttp interceptor that rebuilds each outgoing request with the pairs returned by
 * HeaderHelper.getHeaders for the stored Context, passing each key and value to the builder, then
 * proceeds down the chain with the rebuilt request.
 */
package com.oplus.webcontainer.net.network;

import android.content.Context;

import com.oplus.webcontainer.net.helper.HeaderHelper;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {


    private static final String TRADE_TRACE_ID = "tradeTraceId";
    private static final String TRADE_TRACE_CONTEXT = "tradeTraceContext";

    private Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        Map<String, String> headers = HeaderHelper.getHeaders(context);
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            // A null value in the map makes requireNonNull throw, which aborts the request before
            // proceed is reached.
            builder.a(key, Objects.requireNonNull(value));
        }

        return chain.proceed(builder.build());
    }


}
