package com.heytap.store.platform.htrouter.facade.template;

import com.heytap.store.platform.htrouter.facade.Postcard;
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback;

/**
 * Route interceptor: runs before a route is dispatched and decides whether it goes on.
 */
public interface IInterceptor extends IProvider {

    /**
     * The operation of this interceptor.
     *
     * @param postcard meta
     * @param callback cb
     */
    void process(Postcard postcard, InterceptorCallback callback);
}
