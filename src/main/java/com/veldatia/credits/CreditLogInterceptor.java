/*
 * OkHttp interceptor that passes each call through unchanged and then logs the final request URL
 * and HTTP status code before handing the same response back.
 */
package com.veldatia.credits;

import androidx.annotation.NonNull;

import com.platform.usercenter.mctools.log.McLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 积分网络库 请求url 信息打印拦截器
 */
public final class CreditLogInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        try {
            // The URL comes from response.request(), so it is the request the chain actually ended
            // with; any logging error is caught, so the response is always returned.
            String sb = "url:" + response.request().url().toString() + ',' +
                    "code:" + response.code();
            McLogUtil.i("CreditLogInterceptor", sb);
        } catch (Throwable throwable) {
            McLogUtil.e("CreditLogInterceptor", throwable.toString());
        }
        return response;
    }
}
