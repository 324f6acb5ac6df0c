/*
 * Adds common headers to outgoing OkHttp requests that pass shouldIntercept. It merges header maps
 * from UCHeaderHelperV1, UCHeaderHelperV2, OpenIdUtil and the header manager's extra headers, then
 * copies each usable entry onto the request before passing it down the chain.
 */
package com.platform.account.net.netrequest.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.net.config.IBizHeaderManager;
import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.header.UCHeaderHelperV1;
import com.platform.account.net.netrequest.header.UCHeaderHelperV2;
import com.platform.account.net.utils.OpenIdUtil;
import com.platform.account.net.utils.UCDeviceInfoUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class HeaderInterceptor extends BaseInterceptor {

    private static final String TAG = "HeaderInterceptor";

    private final Context context;

    private final IBizHeaderManager headerManager;

    public HeaderInterceptor(Context context, IBizHeaderManager headerManager) {
        this.context = context;
        this.headerManager = headerManager;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!shouldIntercept(request)) {
            CloudNetRequestLog.warn(TAG, "no need intercept");
            return chain.proceed(request);
        }
        try {
            // Sources are merged in this order, so on a duplicate key the later source wins: extra
            // headers override OpenId headers, which override V2, which override V1.
            Map<String, String> headerMap = UCHeaderHelperV1.getHeaders(context, headerManager);
            headerMap.putAll(UCHeaderHelperV2.getHeaders(context, headerManager));
            headerMap.putAll(OpenIdUtil.getOpenIdHeaders(headerManager));
            if (headerManager != null && headerManager.getExtraHeaders() != null) {
                headerMap.putAll(headerManager.getExtraHeaders());
            }
            if (!headerMap.isEmpty()) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Null or empty keys and values are skipped; the rest are trimmed, so a value
                    // of "  a " is encoded and sent as "a".
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    String urlEncodeValue = UCDeviceInfoUtil.encodeHeaderValue(value.trim());
                    // addHeader appends rather than replaces, so a header already on the request
                    // keeps its old value alongside the new one.
                    request = request.newBuilder().addHeader(key.trim(), urlEncodeValue).build();
                }
            }
        } catch (Exception ex) {
            // A failure while gathering headers is only logged; headers added before it stay on
            // the request and the call still proceeds.
            CloudNetRequestLog.error(TAG, ex.toString());
        }
        try {
            return chain.proceed(request);
        } catch (Exception ex) {
            CloudNetRequestLog.error(TAG, ex.toString());
            // Any failure further down the chain, an IOException included, is rethrown wrapped in
            // a new IOException.
            throw new IOException(ex);
        }
    }
}
