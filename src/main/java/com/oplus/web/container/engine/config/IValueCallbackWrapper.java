package com.oplus.web.container.engine.config;

/**
 * Receives a value from the web engine, such as the result of evaluateJavascript; the engine's
 * own callback type is wrapped so that callers don't depend on one engine.
 */
public interface IValueCallbackWrapper<T> {

    void onReceiveValue(T value);
}
