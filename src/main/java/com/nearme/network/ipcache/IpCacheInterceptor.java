/*
 * OkHttp interceptor that passes the current route's remote InetAddress to IPCacheUtil.cache, then
 * proceeds with the request unchanged.
 */
package com.nearme.network.ipcache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class IpCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Any failure here is only printed, so the request still proceeds even when no connection
        // or route is available to read an address from.
        try {
            IPCacheUtil.cache(chain.connection().route().socketAddress().getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Response response = chain.proceed(chain.request());
        return response;
    }
}
