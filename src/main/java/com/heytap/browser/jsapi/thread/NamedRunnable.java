/*
 * Lets code in this package extend the tools-library NamedRunnable, passing the format and
 * arguments straight to its constructor.
 */
package com.heytap.browser.jsapi.thread;

public abstract class NamedRunnable extends com.heytap.browser.tools.NamedRunnable {
    public NamedRunnable(String format, Object... args) {
        super(format, args);
    }
}
