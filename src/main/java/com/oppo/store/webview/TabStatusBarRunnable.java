/*
 * Restores the first-tab layout after a post by removing the WebView container's top padding. When
 * a window video is present, it also sets the status bar through SystemUiHelper with 1.0F and
 * "#000000".
 */
package com.oppo.store.webview;

import com.heytap.store.base.core.navigation.SystemUiHelper;

class TabStatusBarRunnable implements Runnable {
    final TabSelectionListener tabListener;

    TabStatusBarRunnable(TabSelectionListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.tabListener.fragment.isAdded() && this.tabListener.fragment.webviewContainer != null) {
            if (WebBrowserFragment2.hasWindowVideo(this.tabListener.fragment) && this.tabListener.fragment.getActivity() != null) {
                SystemUiHelper.setStatusBarWebView(this.tabListener.fragment.getActivity(), this.tabListener.fragment.tintManager, 1.0F, "#000000");
            }
            // The padding is cleared whether or not the status bar was changed.
            this.tabListener.fragment.webviewContainer.setPadding(0, 0, 0, 0);
        }
    }
}
