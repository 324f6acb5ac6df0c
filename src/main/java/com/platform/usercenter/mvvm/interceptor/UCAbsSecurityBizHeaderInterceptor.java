/*
 * Adds business headers to every outgoing request. The subclass's IBizHeaderManager feeds both
 * UCHeaderHelperV1 and UCHeaderHelperV2, and their maps are merged. Each non-empty pair is then
 * trimmed, value-encoded and appended before the chain proceeds.
 */
package com.platform.usercenter.mvvm.interceptor;

import android.text.TextUtils;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.network.header.IBizHeaderManager;
import com.platform.usercenter.network.header.UCHeaderHelperV1;
import com.platform.usercenter.network.header.UCHeaderHelperV2;
import com.platform.usercenter.sim.SysInfoHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HEY HTTP
 */

public abstract class UCAbsSecurityBizHeaderInterceptor implements Interceptor {

    protected abstract IBizHeaderManager getBizHeader();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        try {
            Map<String, String> headers1 = UCHeaderHelperV1.buildHeader(BaseApp.mContext, getBizHeader());
            // V2 entries overwrite V1 entries of the same name, because putAll replaces existing
            // keys.
            headers1.putAll(UCHeaderHelperV2.buildHeader(BaseApp.mContext, getBizHeader()));
            Map<String, String> headers = headers1;
            if (headers != null && !headers.isEmpty()) {
                for (String name : headers.keySet()) {
                    // Pairs with an empty name or value are skipped. addHeader appends, so a
                    // header already on the request is kept alongside the new one.
                    if (!TextUtils.isEmpty(headers.get(name)) && !TextUtils.isEmpty(name)) {
                        requestBuilder.addHeader(name.trim(), SysInfoHelper.getValueEncoded(headers.get(name).trim()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Response response;
        try {
            response = chain.proceed(requestBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
            // Every downstream failure, IOException included, is rethrown wrapped in a new
            // IOException.
            throw  new IOException(e);
        }
        return response;
    }
}
