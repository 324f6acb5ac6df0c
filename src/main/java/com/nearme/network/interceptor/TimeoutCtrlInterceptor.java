/*
 * Sets each call's connect and read timeouts from the "kcout" and "krout" extras of the module
 * request that is mapped to the OkHttp request, then passes the call on. Each value is accepted
 * only within 5000 to 120000 ms; otherwise 10000 ms is used.
 */
package com.nearme.network.interceptor;

import com.nearme.network.monitor.NetMonitorHelper;
import com.nearme.network.util.LogUtility;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求超时自定义逻辑，如果存在 kcout , krout 模块层自定义超时参数
 */
public final class TimeoutCtrlInterceptor implements Interceptor {

    /**
     * 校验下参数是否合法，合法返回原值，否则返回默认值.
     */
    private int parseLegalTimeout(String para) {
        // Example: "60000" is kept, "3000" falls below 5000 and gives 10000, and null or "abc"
        // makes parseInt throw, which is caught and leaves 10000.
        int result = 10000;
        try {
            int origin = Integer.parseInt(para);
            if (origin >= 5000 && origin <= 120000) {
                result = origin;
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Call call = chain.call();
        if (call != null) {
            com.nearme.network.internal.Request realRequest =
                    NetMonitorHelper.getNearRequest(call.request());
            if (realRequest != null) {
                int connectTimeout =
                        parseLegalTimeout(realRequest.getExtra("kcout"));
                int readTimeout =
                        parseLegalTimeout(realRequest.getExtra("krout"));
                // withConnectTimeout and withReadTimeout return a new chain instead of changing
                // this one, so the result must be reassigned before proceed.
                chain = chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
                chain = chain.withReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
            } else {
                LogUtility.i("network", "timeout not map nearRequest");
            }
        }
        // When the call or the mapped request is missing, the request proceeds with the client's
        // own timeouts.
        return chain.proceed(request);
    }
}
