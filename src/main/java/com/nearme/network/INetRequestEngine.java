/*
 * Declares what a network request engine offers callers: switches for public and HTTP DNS,
 * interceptor and hostname-verifier registration, and app id and version setup. It also declares
 * the ways to run requests. They can run synchronously and throw BaseDALException, be read from
 * cache only through the requestCache variants, or run with the result delivered to a
 * TransactionListener.
 */
package com.nearme.network;

import com.nearme.common.proguard.annotations.DoNotProGuard;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.BaseRequest;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.nearme.network.internal.RequestInterceptor;
import com.nearme.network.request.IRequest;
import com.nearme.transaction.ITagable;
import com.nearme.transaction.TransactionListener;

import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@DoNotProGuard
public interface INetRequestEngine {

    void setNeedPublicDns(boolean flag);

    void setNeedHttpDns(boolean flag);

    boolean isInitialed();

    void registerAppInterceptor(Interceptor interceptor) ;

    void registerNetworkInterceptor(Interceptor interceptor);

    /**
     * Runs a raw Request and returns the unparsed NetworkResponse, unlike request, which returns a
     * typed result.
     */
    NetworkResponse execute(Request request) throws BaseDALException;

    OkHttpClient getOkHttpClient();

    <T> T request(BaseRequest<T> request) throws BaseDALException;

    <T> T requestCache(BaseRequest<T> request) throws BaseDALException;

    void setDeserializeWithJson(boolean b);

    void setInterceptor(RequestInterceptor requestInterceptor);

    void setHostnameVerifier(HostnameVerifier hostNameVerifier);

    <T> T request(ITagable tagable, IRequest request, HashMap<String, String> reqHeaderMap) throws BaseDALException;

    <T> T requestCache(ITagable tagable, IRequest request, HashMap<String, String> reqHeaderMap) throws BaseDALException;

    void setAppVersion(String version);

    void setAppId(String appId);

    <T> void request(final BaseRequest<T> request, final TransactionListener<T> listener);
}
