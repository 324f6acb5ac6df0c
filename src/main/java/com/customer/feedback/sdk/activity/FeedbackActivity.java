package com.customer.feedback.sdk.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The feedback SDK's own screen, started by FeedbackHelper.openFeedback: the feedback web page (the Intent's data)
 * in a WebView whose links stay in it. Written from its caller; the SDK's title bar, loading and error views are in
 * no file.
 */
public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        page.getSettings().setJavaScriptEnabled(true);
        page.setWebViewClient(new WebViewClient());
        setContentView(page);
        Uri url = getIntent().getData();
        if (url != null) {
            page.loadUrl(url.toString());
        }
    }
}
