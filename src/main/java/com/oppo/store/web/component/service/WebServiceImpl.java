/*
 * A service provided through the router that builds browser fragments carrying their url in the
 * arguments under "url". Each of the other calls checks the fragment's runtime type,
 * WebBrowserFragment2 first. Any other fragment type, or null, gets null from getCurrentUrl, and
 * the two other calls do nothing for it.
 */
package com.oppo.store.web.component.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.store.platform.htrouter.facade.annotations.Route;
import com.oppo.store.config.WebViewSwitchConfigViewModel;
import com.oppo.store.web.WebBrowserFragment;
import com.oppo.store.web.util.WebFragmentCache;
import com.oppo.store.webview.WebBrowserFragment2;

/**
 * Builds the web page fragments: WebBrowserFragment2 when the web refactor switch is on, else WebBrowserFragment.
 * The same switch picks the web page activity a link opens, so a page cached here is found there by its
 * fragment_cache_key.
 */
@Route(path = "/web/webService")
public class WebServiceImpl implements IWebService {

    /**
     * The service keeps no state, so there is nothing to set up.
     */
    @Override
    public void init(Context context) {
    }

    @Nullable
    @Override
    public Fragment createWebFragment(String url) {
        return createWebFragment(url, false);
    }

    @Nullable
    @Override
    public Fragment createWebFragment(String url, boolean preload) {
        // A null or empty url yields null, so callers must check the result before adding it.
        if (TextUtils.isEmpty(url)) return null;
        Fragment fragment;
        // The switch is read on every call, so fragments made before and after it changes can be
        // of different classes.
        if (WebViewSwitchConfigViewModel.INSTANCE.isRefactorEnabled()) {
            WebBrowserFragment2 fragment2 = new WebBrowserFragment2();
            fragment2.setPreload(preload);
            fragment = fragment2;
        } else {
            fragment = new WebBrowserFragment(); // it has no preload mark
        }
        Bundle arguments = new Bundle();
        // The fragment reads the page to open from this "url" argument.
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public String getCurrentUrl(Fragment fragment) {
        // instanceof is false for null, so a null fragment falls through and gets null.
        if (fragment instanceof WebBrowserFragment2) return ((WebBrowserFragment2) fragment).getCurrentUrl();
        if (fragment instanceof WebBrowserFragment) return ((WebBrowserFragment) fragment).getCurrentUrl();
        return null;
    }

    @Override
    public void updateUrl(Fragment fragment, String url) {
        // Both types load the url through their own network check, so a page may not load at once.
        if (fragment instanceof WebBrowserFragment2) {
            ((WebBrowserFragment2) fragment).checkNetBeforeLoadUrl(url);
        } else if (fragment instanceof WebBrowserFragment) {
            ((WebBrowserFragment) fragment).checkNetBeforeLoadUrl(url);
        }
    }

    @Override
    public void cachePreViewWeb(String key, Fragment fragment) {
        if (fragment instanceof WebBrowserFragment2) {
            ((WebBrowserFragment2) fragment).cacheWebView();
            // Each fragment type has its own cache; a WebBrowserFragment2 is stored in the webview
            // package's cache, not in the WebFragmentCache imported here.
            com.oppo.store.webview.util.WebFragmentCache.INSTANCE.put(key, (WebBrowserFragment2) fragment);
        } else if (fragment instanceof WebBrowserFragment) {
            ((WebBrowserFragment) fragment).cacheWebView();
            WebFragmentCache.INSTANCE.addWebBrowserFragment(key, (WebBrowserFragment) fragment);
        }
    }
}
