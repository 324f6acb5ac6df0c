package com.heytap.webpro;

import com.heytap.webpro.config.IUrlInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The URL handlers of the container, in the order they were added: the default first, then the ones an app
 * adds through WebProManager.Initializer. WebProManager hands out the group as the one IUrlInterceptor.
 */
class UrlInterceptorGroup implements IUrlInterceptor {

    private final List<IUrlInterceptor> items = new CopyOnWriteArrayList<>();

    void add(IUrlInterceptor item) {
        items.add(item);
    }
}
