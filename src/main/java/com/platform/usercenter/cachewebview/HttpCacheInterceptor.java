/*
 * An OkHttp interceptor that uses the request's WebResourceInterceptor-Key-Cache header to decide
 * whether a network response keeps its own caching headers or is rewritten to be cacheable for a
 * fixed time.
 */
package com.platform.usercenter.cachewebview;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http 缓存控制
 * 调用request.header("WebResourceInterceptor-Key-Cache") 来区分和控制缓存策略
 */

class HttpCacheInterceptor implements Interceptor {

    /**
     * 604800 seconds is 7 × 24 × 3600.
     */
    private static final String MAX_AGE_VALUE = "max-age=604800";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheStatus = request.header("WebResourceInterceptor-Key-Cache");
        Response response = chain.proceed(request);

        // Only a header equal to the decimal string of CacheType.NORMAL's ordinal keeps the
        // server's headers. A missing header or any other value falls through to the rewrite.
        if (!TextUtils.isEmpty(cacheStatus) && cacheStatus.equals(CacheType.NORMAL.ordinal() + "")) {
            return response;
        }
        // Both old directives are removed before the new value is set, so max-age is the only
        // caching directive left.
        return response.newBuilder()
                .removeHeader("pragma")
                .removeHeader("Cache-Control")
                //缓存一周
                .header("Cache-Control", MAX_AGE_VALUE)
                .build();
    }
}
