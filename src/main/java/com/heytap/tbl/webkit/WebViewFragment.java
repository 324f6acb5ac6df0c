/*
 * Fragment that builds a new WebView in each onCreateView and forwards pause and resume to it. The
 * WebView lives until the next onCreateView or onDestroy, while viewCreated hides it from
 * getWebView between onDestroyView and the next onCreateView.
 */
package com.heytap.tbl.webkit;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@Deprecated
public class WebViewFragment extends Fragment {
    private WebView webView;
    private boolean viewCreated;

    /**
     * Gets the WebView being displayed by this Fragment. It is only valid during the period
     * between the View being created and being destroyed.
     */
    public WebView getWebView() {
        return viewCreated ? webView : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view destroys the WebView that survived onDestroyView before a new one is
        // made.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(getActivity());
        viewCreated = true;
        return webView;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Only the flag is cleared here; the WebView itself is destroyed in onCreateView or
        // onDestroy.
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }
}
