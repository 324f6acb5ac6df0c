package com.platform.account.webview.api.config;

import android.content.Context;

/**
 * What the host app hands to the web container diff (IWebViewDiff.init2): its context and the
 * business id its pages are registered under.
 */
public class AppConfig {

    private final Context context;
    private final String businessId;

    public AppConfig(Context context, String businessId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.businessId = businessId;
    }

    public Context getContext() {
        return context;
    }

    public String getBusinessId() {
        return businessId;
    }
}
