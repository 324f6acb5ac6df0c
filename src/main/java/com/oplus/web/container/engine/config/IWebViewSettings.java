package com.oplus.web.container.engine.config;

/**
 * The settings of one IWebView, independent of the engine behind it; each engine returns its own
 * implementation.
 */
public interface IWebViewSettings {

    /** Puts every setting back to the engine's default. */
    void reset();
}
