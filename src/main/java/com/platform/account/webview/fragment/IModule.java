package com.platform.account.webview.fragment;

/**
 * A web page fragment that belongs to one business module; the JS executors read the module name
 * to find its config (screen-secure, web log).
 */
public interface IModule {

    String getBusinessModule();
}
