package com.heytap.webpro;

import com.heytap.webpro.config.IConsoleMessager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The console handlers of the container, in the order they were added: the default first, then the ones an app
 * adds through WebProManager.Initializer. WebProManager hands out the group as the one IConsoleMessager.
 */
class ConsoleMessagerGroup implements IConsoleMessager {

    private final List<IConsoleMessager> items = new CopyOnWriteArrayList<>();

    void add(IConsoleMessager item) {
        items.add(item);
    }
}
