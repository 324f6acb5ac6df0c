package com.oplus.web.container.engine.config;

/**
 * Marker of an optional feature that a web engine may offer (IWebViewEngine.supportsCapability
 * and createCapability take the feature's interface, which extends this one).
 */
public interface IEngineCapability {
}
