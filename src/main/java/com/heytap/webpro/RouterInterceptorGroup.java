package com.heytap.webpro;

import com.heytap.webpro.config.IRouterInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The router handlers of the container, in the order they were added: the default first, then the ones an app
 * adds through WebProManager.Initializer. WebProManager hands out the group as the one IRouterInterceptor.
 */
class RouterInterceptorGroup implements IRouterInterceptor {

    private final List<IRouterInterceptor> items = new CopyOnWriteArrayList<>();

    void add(IRouterInterceptor item) {
        items.add(item);
    }
}
