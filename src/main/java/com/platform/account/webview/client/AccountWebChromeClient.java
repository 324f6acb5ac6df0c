/*
 * Customizes the fragment-bound chrome client for account web pages. It supplies a bundled
 * placeholder when the base class has no video poster, copies page console output into the account
 * log at a matching level, and serves popup-window requests. Each popup gets a fresh WebView with
 * content-provider and file access turned off. Network URLs it navigates to are sent back into the
 * opening WebView, and other schemes are offered to an outside app through a VIEW intent.
 */
package com.platform.account.webview.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.account.webview.R;
import com.platform.account.webview.util.AccountLogUtil;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AccountWebChromeClient extends WebChromeClient {
    private static final String TAG = "AccountWebChromeClient";
    /**
     * Held weakly, so get() can return null once the fragment is gone and every lookup must allow
     * for that.
     */
    private final WeakReference<WebExtFragment> fragmentRef;

    public AccountWebChromeClient(@NotNull WebExtFragment fragment) {
        super(fragment);
        fragmentRef = new WeakReference<>(fragment);
    }

    @Nullable
    private Context getFragmentContext() {
        // Yields null both when the fragment was collected and when it is not attached, since
        // getContext() is then null.
        Fragment fragment = fragmentRef.get();
        return fragment != null ? fragment.getContext() : null;
    }

    /**
     * 将非网络协议的URL转换为可用的intent，并启动
     *
     * @param view WebView
     * @return 是否成功启动
     */
    private boolean launchExternalUrl(WebView view, String url, WebView webView) {
        // Activities are looked up with the popup view's package manager but started from the
        // opener's context. It returns false when nothing matches, the opener is null or starting
        // throws, so the popup then loads the URL itself.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(view.getContext().getPackageManager()
                .queryIntentActivities(intent, 0)).isEmpty()) {
            if (webView != null) {
                try {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    webView.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    AccountLogUtil.error(TAG, "onBlankStartActivity failed! " + e.getMessage());
                    return false;
                }
            }
        }
        return false;
    }

    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
        // A non-null base poster is returned as is, and the placeholder is decoded only when the
        // base class has none.
        if (super.getDefaultVideoPoster() == null) {
            // Fall back to a bundled placeholder image; without an attached fragment there is no context to load it.
            Context context = getFragmentContext();
            if (context == null) {
                AccountLogUtil.warn(TAG, "getDefaultVideoPoster: context is null (Fragment may not be attached), returning null");
                return null;
            }
            try {
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_empty);
            } catch (Exception e) {
                AccountLogUtil.error(TAG, "getDefaultVideoPoster: failed to decode resource" + e.getMessage());
                return null;
            }
        } else {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    public boolean onConsoleMessage(@NotNull ConsoleMessage consoleMessage) {
        try {
            // A failure in the base handling is caught so that the message is still written to the
            // account log below.
            super.onConsoleMessage(consoleMessage);
        } catch (Exception e) {
            Log.e(TAG, "onConsoleMessage error ----- BuildConfig.DEBUG = false");
            Log.e(TAG, String.valueOf(e.getMessage()));
        }

        ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
        switch (messageLevel) {
            case WARNING: {
                AccountLogUtil.warn(TAG, consoleMessage.message());
                break;
            }
            case ERROR: {
                AccountLogUtil.error(TAG, consoleMessage.message());
                break;
            }
            case DEBUG: {
                AccountLogUtil.debug(TAG, consoleMessage.message());
                break;
            }
            // Levels other than WARNING, ERROR and DEBUG, such as LOG and TIP, are logged as info.
            default:
                AccountLogUtil.info(TAG, consoleMessage.message());
                break;
        }

        // Returning true marks the message as handled.
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDailog, boolean isUserGesture, Message resultMsg) {
        // The popup shares the opener's context but gets its own settings, which are restricted
        // below.
        WebView newWebView = new WebView(webView.getContext());
        //禁止访问 content provider
        newWebView.getSettings().setAllowContentAccess(false);
        //禁止访问本地文件
        newWebView.getSettings().setAllowFileAccess(false);
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // False lets the popup WebView handle an empty URL itself.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                // For http or https the URL is loaded in the opener, not the popup, and true stops
                // the popup from loading it as well.
                if (URLUtil.isNetworkUrl(url)) {
                    JSHookAop.loadUrl(webView, url);
                    webView.loadUrl(url);
                    return true;
                }
                return launchExternalUrl(view, url, webView);
            }
        });
        // The message's obj is cast to a WebViewTransport. Handing it the new view and sending the
        // message gives the popup to the WebView, and returning true reports that a window was
        // created.
        WebView.WebViewTransport trans = (WebView.WebViewTransport) resultMsg.obj;
        trans.setWebView(newWebView);
        resultMsg.sendToTarget();

        return true;
    }
}
