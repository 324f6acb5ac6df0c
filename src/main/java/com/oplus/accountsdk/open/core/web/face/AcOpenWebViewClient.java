/*
 * Intercepts WebView navigations to links that AcPhotoPathUtil treats as downloads and starts them
 * through WebViewDownloadManager, with toasts for no network, a non-Activity context, download
 * start and the final outcome. Every other URL is left to the base client.
 */
package com.oplus.accountsdk.open.core.web.face;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Toast;

import com.oplus.accountsdk.open.R;
import com.oplus.accountsdk.open.core.utils.AcPhotoPathUtil;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.account.webview.util.AccountLogUtil;
import com.platform.account.webview.util.NoNetworkUtil;
import com.platform.account.webview.util.WebViewDownloadManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AcOpenWebViewClient extends BaseWebViewFragment.AccountWebViewClientInner {

    private static final String LOG_TAG = "AcOpenWebViewClient";
    public AcOpenWebViewClient(@NotNull BaseWebViewFragment baseWebViewFragment) {
        super(baseWebViewFragment);
    }

    /**
     * Skipped when the activity is finishing, because a toast would outlive its screen. A success
     * toast names the file and stays longer; a failure toast is short.
     */
    private static void showDownloadToast(Activity activity, boolean result, String fileName) {
        if (activity.isFinishing()) {
            AccountLogUtil.info(LOG_TAG, "download error activity==null");
            return;
        }
        if (result) {
            Toast.makeText(activity, activity.getString(R.string.webview_download_success, fileName), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.webview_download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NotNull WebView webView, @Nullable String url) {
        // Each download branch returns true, so the WebView never navigates to the download URL
        // itself.
        if (AcPhotoPathUtil.isDownloadUrl(url)) {
            // download
            boolean connectNet = NoNetworkUtil.isNetworkConnected(webView.getContext());
            AccountLogUtil.debug(LOG_TAG, "onStartDownload connectNet: " + connectNet);
            if (!connectNet) {
                Toast.makeText(webView.getContext(), R.string.network_status_tips_no_connect, Toast.LENGTH_SHORT).show();
                return true;
            }

            // The download manager and the result toast are given an Activity, so a context of any
            // other kind is reported as a failed download.
            if (!(webView.getContext() instanceof Activity)) {
                Toast.makeText(webView.getContext(), R.string.webview_download_failed, Toast.LENGTH_SHORT).show();
                return true;
            }

            Activity activity = (Activity) webView.getContext();

            Toast.makeText(activity, R.string.webview_downloading, Toast.LENGTH_SHORT).show();


            // The callback receives the success flag and file name once the download ends and
            // passes them to showDownloadToast for the same activity.
            WebViewDownloadManager.startDownload(activity, url, (result, fileName) -> showDownloadToast(activity, result, fileName));
            return true;
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }
}
