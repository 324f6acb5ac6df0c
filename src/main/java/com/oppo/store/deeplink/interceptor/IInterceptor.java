package com.oppo.store.deeplink.interceptor;

import com.oppo.store.deeplink.DeepLinkInterpreter;

/**
 * DeepLink拦截器
 *
 * @see InterceptorCallback
 */
public interface IInterceptor {
    /**
     * 处理业务
     *
     * @param interpreter interpreter
     * @param callback    callback
     */
    void intercept(DeepLinkInterpreter interpreter, InterceptorCallback callback);
}
