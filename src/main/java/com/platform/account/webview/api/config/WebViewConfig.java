package com.platform.account.webview.api.config;

import android.os.Bundle;

/**
 * What one account web screen is opened with: the page URL, whether it shows as a panel or full
 * screen, the trace id of the flow that opens it, and extras passed on to the screen's intent.
 */
public class WebViewConfig {

    private String url;
    private boolean isPanel;
    private String traceId;
    private Bundle extras;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPanel() {
        return isPanel;
    }

    public void setIsPanel(boolean isPanel) {
        this.isPanel = isPanel;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
