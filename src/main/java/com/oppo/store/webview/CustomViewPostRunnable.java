/*
 * Runs as the delayed second step of showing a custom view. If the fragment is still usable, it
 * fades the view in and stores the view and its callback on the fragment.
 */
package com.oppo.store.webview;

import android.view.View;

import com.oppo.store.webview.util.WebViewUtil;

class CustomViewPostRunnable implements Runnable {
    final CustomViewLayoutListener localView;

    CustomViewPostRunnable(CustomViewLayoutListener myrunnable) {
        this.localView = myrunnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        // At least 100 ms have passed since layout, so the fragment may have been detached or its
        // activity closed; in that case nothing happens.
        if (this.localView.fragment.isAdded()
                && this.localView.fragment.getActivity() != null
                && !this.localView.fragment.getActivity().isFinishing()) {
            this.localView.view.setVisibility(View.VISIBLE);
            // Starting from alpha 0 lets the 260 ms animation fade the view in.
            this.localView.view.setAlpha(0.0f);
            this.localView.view.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(260L).start();
            WebBrowserFragment2.setCustomView(this.localView.fragment, this.localView.view);
            WebViewUtil.INSTANCE.setFullscreenFlag(this.localView.fragment.requireActivity(), false);
            WebBrowserFragment2.setCustomViewCallback(this.localView.fragment, this.localView.callback);
        }
    }
}
