package com.heytap.store.message.service;

import com.heytap.store.platform.htrouter.facade.template.IProvider;

/**
 * Router service that names the web page fragment class of the app. Callers load that class by
 * name and fall back to a fixed class name when the service or its class is missing.
 */
public interface ITempWebViewService extends IProvider {

    /** The fragment class that shows a web page, or null when none is registered. */
    Class<?> getWebViewClass();
}
