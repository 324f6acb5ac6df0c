/*
 * Adds to the platform per-view provider methods that attach TBL client and listener types, shut
 * the view down and toggle forced dark mode.
 */
package com.heytap.tbl.webkit;

public interface WebViewProvider extends android.webkit.WebViewProvider {
    void bindWebChromeClient(WebChromeClient chromeClient);

    void bindWebViewClient(WebViewClient webViewClient);

    void bindDownloadListener(DownloadListener downloadListener);

    void bindPictureListener(WebView.PictureListener listener);

    void bindStatisticClient(StatisticClient statisticClient);

    void shutdown();

    void setForceDarkAllowed(boolean allow);
}
