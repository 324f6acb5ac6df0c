/*
 * Waits for one layout pass of the fragment's fullscreen container, then shows a custom view after
 * a short delay. It keeps the fragment, view and callback so CustomViewPostRunnable can read them
 * when it runs.
 */
package com.oppo.store.webview;

import android.view.View;
import android.view.ViewTreeObserver;

class CustomViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WebBrowserFragment2 fragment;
    final android.webkit.WebChromeClient.CustomViewCallback callback;
    final View view;

    CustomViewLayoutListener(WebBrowserFragment2 fragment, View view, android.webkit.WebChromeClient.CustomViewCallback customViewCallback) {
        this.fragment = fragment;
        this.view = view;
        this.callback = customViewCallback;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // Unregistering first makes this fire only once per registration.
        WebBrowserFragment2.getFullscreenContainer(this.fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.view.postDelayed(new CustomViewPostRunnable(this), 100L);
    }
}
