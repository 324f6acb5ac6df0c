/*
 * Contract for a network engine. execute runs a library Request and returns a NetworkResponse or
 * throws BaseDALException. The register and set methods configure the underlying OkHttp client,
 * and exit stops outstanding work. In OkHttpEngine these settings are read only when the client is
 * first built, so they must be applied before the first execute or getOkHttpClient call.
 */
package com.nearme.network.engine;

import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.nearme.network.internal.RequestInterceptor;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface IHttpEngine {
    /**
     * execute request
     * @param request
     * @return
     * @throws BaseDALException
     */
    public NetworkResponse execute(Request request) throws BaseDALException;

    public OkHttpClient getOkHttpClient();

    /**
     * 添加NETWORK拦截器
     * @param interceptor
     */
    public void registerNetworkInterceptor(Interceptor interceptor);

    /**
     * 添加APP INTERCEPTOR
     * @param interceptor
     */
    public void registerAppInterceptor(Interceptor interceptor);

    /**
     * 设置RequestInterceptor
     * @param interceptor
     */
    public void registerInterceptor(RequestInterceptor interceptor);

    /**
     * 设置HostnameVerifier
     * @param hostnameVerifier
     */
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier);

    public void exit();
}
