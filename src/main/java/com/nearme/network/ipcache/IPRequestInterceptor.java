/*
 * Wraps a RequestInterceptor together with an HttpDnsInterceptor and presents them as one
 * interceptor. Whether the pair applies to a request is decided solely by the wrapped interceptor.
 * In both hooks, the HTTP DNS interceptor runs first, and only if its own apply accepts the
 * request. The wrapped interceptor then always runs.
 */
package com.nearme.network.ipcache;

import com.nearme.network.httpdns.HttpDnsInterceptor;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.nearme.network.internal.RequestInterceptor;

public class IPRequestInterceptor implements RequestInterceptor {

    private RequestInterceptor mInterceptor;
    private HttpDnsInterceptor mHttpDnsInterceptor;

    public IPRequestInterceptor(RequestInterceptor interceptor, HttpDnsInterceptor httpDnsInterceptor) {
        mInterceptor = interceptor;
        mHttpDnsInterceptor = httpDnsInterceptor;
    }

    @Override
    public void afterIntercept(Request request, NetworkResponse networkResponse, Exception exp) {
        // The HTTP DNS apply check is repeated here because the outer apply only consulted the
        // wrapped interceptor, so the HTTP DNS hooks must filter requests themselves.
        if (mHttpDnsInterceptor.apply(request)) {
            mHttpDnsInterceptor.afterIntercept(request, networkResponse, exp);
        }
        mInterceptor.afterIntercept(request, networkResponse, exp);
    }

    @Override
    public boolean apply(Request request) {
        return mInterceptor.apply(request);
    }

    @Override
    public void preIntercept(Request request) {
        if (mHttpDnsInterceptor.apply(request)) {
            mHttpDnsInterceptor.preIntercept(request);
        }
        mInterceptor.preIntercept(request);
    }
}
