/*
 * Hosts the account web page on top of the base web view fragment. onCreate builds the chrome
 * client and web view client once, and the factory hooks hand those same instances back. After the
 * base onCreateView, the face-verify SDK is given the web view to set up. The toolbar is inflated
 * on request and kept in a field that the title setters and the configuration handler read; before
 * that they do nothing.
 */
package com.oplus.accountsdk.open.core.web.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.heytap.webview.extension.R;
import com.heytap.webview.extension.fragment.ViewReceiver;
import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webview.extension.fragment.WebViewClient;
import com.oplus.accountsdk.open.core.web.face.AcOpenH5FaceVerifyWebChromeClient;
import com.oplus.accountsdk.open.core.web.face.AcOpenWBH5FaceVerifySDK;
import com.oplus.accountsdk.open.core.web.face.AcOpenWebViewClient;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.account.webview.util.AccountLogUtil;
import com.platform.account.webview.util.DisplayUtil;
import com.platform.account.webview.util.TintUtil;
import com.platform.account.webview.util.TranslucentBarUtil;
import com.platform.account.webview.webview.AccountWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import org.jetbrains.annotations.NotNull;

public class AcOpenWebViewFragment extends BaseWebViewFragment {

    private static final String TAG = "AccountWebViewFragment";
    private COUIToolbar toolbar;
    private AcOpenH5FaceVerifyWebChromeClient webChromeClient;
    private AcOpenWebViewClient webViewClient;

    @Override
    @NonNull
    public ArrayMap<String, Integer> getAppColorAttrs() {
        // A new map per call, with one entry mapping themeTextColor to a label theme color
        // attribute.
        ArrayMap<String, Integer> appColorAttrs = new ArrayMap<>();
        appColorAttrs.put("themeTextColor", R.attr.couiColorLabelTheme);
        return appColorAttrs;
    }

    @Override
    public int getColorPrimaryAttr() {
        return R.attr.couiColorContainerTheme;
    }

    /**
     * Load an URL
     *
     * @param url Web page URL
     */
    public void loadUrl(@Nullable String url) {
        // A null or empty URL is dropped with a log line, as is any call made while the web view
        // is null.
        if (TextUtils.isEmpty(url)) {
            AccountLogUtil.log(TAG, "loadUrl: url is empty, ignore");
            return;
        }
        if (getMWebView() != null) {
            AccountWebView mWebView = getMWebView();
            // The hook receives the same web view and URL just before the real load.
            JSHookAop.loadUrl(mWebView, url);
            mWebView.loadUrl(url);
        } else {
            AccountLogUtil.log(TAG, "loadUrl: WebView is null, ignore");
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isNight = DisplayUtil.isNightMode(this.requireContext());
        // The status bar style follows night mode even without a toolbar; the navigation icon is
        // then tinted to the title text's current color, skipped when the toolbar or icon is null.
        TranslucentBarUtil.setStatusBarStyle(this.getActivity(), isNight);
        if (toolbar == null) {
            return;
        }
        Drawable icon = toolbar.getNavigationIcon();
        if (icon == null) {
            return;
        }
        TintUtil.tintDrawable(icon, toolbar.getCOUITitleTextView().getCurrentTextColor());
    }

    /**
     * init create WebChromeClient, WebViewClient
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory methods below return these fields, so they depend on onCreate having run
        // before the base class asks for the clients.
        webChromeClient = new AcOpenH5FaceVerifyWebChromeClient(this);
        webViewClient = new AcOpenWebViewClient(this);
    }

    @Override
    protected void onCreateView(ViewGroup parent, Bundle savedInstanceState, @NonNull ViewReceiver viewReceiver) {
        super.onCreateView(parent, savedInstanceState, viewReceiver);
        // Runs after the base onCreateView, passing whatever web view the base holds at that
        // point.
        AcOpenWBH5FaceVerifySDK.getInstance().setupWebView(getMWebView(), requireContext());
    }

    @NotNull
    @Override
    protected WebChromeClient onCreateWebChromeClient() {
        return webChromeClient;
    }

    @NotNull
    @Override
    protected WebViewClient onCreateWebViewClient() {
        return webViewClient;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int mBackgroundColor = COUIContextUtil.a(view.getContext(),
                com.oplus.accountsdk.open.R.attr.couiColorBackgroundWithCard);
        // The error view background is set on every creation, before the restore check.
        setErrorViewBackground(mBackgroundColor);
        // On first creation nothing is loaded here; only after a state restore is the activity
        // intent's url extra read, and an empty value is ignored.
        if (savedInstanceState == null) {
            return;
        }
        Intent intent = requireActivity().getIntent();
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadUrl(url);
    }

    @Override
    public void setIsTitleCenterStyle(boolean style) {
        // Both title setters are no-ops until getToolbar has stored a toolbar.
        if (toolbar != null) {
            toolbar.setIsTitleCenterStyle(style);
        }
    }

    @Override
    public void setTextTitleSize(float size) {
        if (toolbar != null) {
            toolbar.setTitleTextSize(size);
        }
    }

    @Override
    @Nullable
    public COUIToolbar getToolbar() {
        // Each call inflates a fresh, parentless toolbar and replaces the field, so the setters
        // and tinting act on the latest one; in panel mode its navigation icon is removed.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        toolbar = (COUIToolbar) inflater.inflate(
                com.oplus.accountsdk.open.R.layout.ac_layout_fragment_res_webview_toolbar, null);
        if (isPanel()) {
            toolbar.setNavigationIcon(null);
        }
        return toolbar;
    }
}
