package com.nearme.network.internal;

/**
 * Hooks run around each request that the interceptor applies to.
 */
public interface RequestInterceptor {

    boolean apply(Request request);

    void preIntercept(Request request);

    void afterIntercept(Request request, NetworkResponse networkResponse, Exception exp);
}
