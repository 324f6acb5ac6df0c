package com.heytap.webpro;

import com.heytap.webpro.config.IErrorHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The error handlers of the container, in the order they were added: the default first, then the ones an app
 * adds through WebProManager.Initializer. WebProManager hands out the group as the one IErrorHandler.
 */
class ErrorHandlerGroup implements IErrorHandler {

    private final List<IErrorHandler> items = new CopyOnWriteArrayList<>();

    void add(IErrorHandler item) {
        items.add(item);
    }
}
