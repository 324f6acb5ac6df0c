/*
 * Contract for one-time web view setup from an app config and for setting a domain whitelist.
 */
package com.platform.account.webview.api;

import com.platform.account.webview.api.config.AppConfig;

import java.util.List;

public interface IWebViewDiff {

    void init2(AppConfig appConfig);

    void setDomainWhiteList(List<String> domainList);
}
