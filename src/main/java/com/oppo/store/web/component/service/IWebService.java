package com.oppo.store.web.component.service;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.store.platform.htrouter.facade.template.IProvider;

/**
 * Web service handed out by the router: builds web page fragments and reads or changes the page
 * they show, so that a page can be loaded ahead of time and shown later.
 */
public interface IWebService extends IProvider {

    /**
     * A fragment showing url, or null when none can be built.
     */
    @Nullable
    Fragment createWebFragment(String url);

    /**
     * A fragment showing url; preload marks a page loaded ahead of time, before it is shown.
     */
    @Nullable
    Fragment createWebFragment(String url, boolean preload);

    /**
     * The url the fragment's page shows now, or null when it shows none.
     */
    @Nullable
    String getCurrentUrl(Fragment fragment);

    /**
     * Loads url in the fragment's page.
     */
    void updateUrl(Fragment fragment, String url);

    /**
     * Keeps the fragment under key, so that a page opened with that key reuses it.
     */
    void cachePreViewWeb(String key, Fragment fragment);
}
