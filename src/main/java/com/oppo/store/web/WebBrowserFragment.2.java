package com.oppo.store.web;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.permission.PermissionDialog;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.business.configservice.IConfigViewModel;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.config.CommonGlobalConfigViewModel;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.web.jsbridge.jscalljava2.JsCallJava;
import com.oppo.store.web.widget.ScrollInterceptWebView;
import com.oppo.store.webview.util.WebViewReportUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment that hosts the store's H5 pages in a ScrollInterceptWebView. It wires the chrome
 * client, the page client, remote web config and the Alipay interception onto that view.
 */
public class WebBrowserFragment extends Fragment implements View.OnTouchListener, WebViewNavigationMaintainer.IJavaCallJsInterface, BaseMvpView {

    private static final String TAG;

    public ScrollInterceptWebView mWebView;

    /**
     * Pool of WebViews kept for reuse across fragments. Entries are soft references, so the system
     * may clear them under memory pressure.
     */
    private static final List<SoftReference<ScrollInterceptWebView>> webCaches;

    protected String mReceivedUrl;

    private Context mContext;

    private WebViewClient webViewClient;
    protected WebViewNavigationMaintainer webViewNavigationMaintainer;


    private View mCustomView;

    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Takes the head of the pool when caching is on, otherwise builds a new view. Only the first
     * pooled entry is tried on each call.
     */
    private ScrollInterceptWebView createWebView() {
        ContextWrapper contextWrapper;
        if (!webCaches.isEmpty() && !isClosedWebCache) {
            SoftReference<ScrollInterceptWebView> webViewRef = webCaches.get(0);
            // The entry leaves the pool before it is checked. A cleared or unusable reference is
            // dropped here rather than left at the head, and the call falls through to creating a
            // new view.
            webCaches.remove(webViewRef);
            ScrollInterceptWebView webView = webViewRef.get();

            // Only a view built on a MutableContextWrapper can be rebound to the current activity.
            // A pooled view with any other context is discarded.
            if (webView != null && webView.getContext() instanceof MutableContextWrapper) {
                ((MutableContextWrapper) webView.getContext()).setBaseContext(getActivity());
                webView.clearHistory();
                webView.removeAllViews();
                JSHookAop.loadUrl(webView,"about:blank");
                webView.loadUrl("about:blank");
                LogUtils.INSTANCE.debug(TAG, "从缓存中获取ScrollInterceptWebView");
                return webView;
            }
        }

        // With caching closed, views are built on the activity directly. Such a view can never
        // pass the reuse check above.
        if (isClosedWebCache) {
            contextWrapper = getActivity();
        } else {
            contextWrapper = new MutableContextWrapper(getActivity());
        }
        LogUtils.INSTANCE.debug(TAG, "创建ScrollInterceptWebView");
        // Records whether reporting was on for this creation, then turns reporting off for later
        // ones. Only a fresh view sets this flag; a pooled view leaves it unchanged.
        isFirstGetWebView = WebViewReportUtil.INSTANCE.getReportEnabled();
        WebViewReportUtil.INSTANCE.setReportEnabled(false);
        return new ScrollInterceptWebView(contextWrapper);
    }

    private boolean isFirstGetWebView = false;

    protected boolean mFullScreenTransparent = false;

    private boolean isFirstSelectTab = true;

    private boolean isShowNagevtion;
    private float mCurrentScrollY;
    protected boolean isNeedOpenByNewBrowser = false;
    private boolean isNeedLogin = false;

    /**
     * The percentage is the distinct id's hash folded into 0..99. A hash of -1234 gives -34, shown
     * as 34%. The toast appears only when the current environment is not 0; the log line is always
     * written.
     */
    private void doShowLog() {
        String cost = "使用了旧版的WebView，灰度百分比为" + Math.abs(StatisticsUtil.getDistinctId().hashCode() % 100) + "%";
        if (UrlConfig.ENV.getCurrentEnv() != 0) {
            ToastUtil.show(mContext, cost);
        }
        LogUtils.INSTANCE.debug(TAG, cost);
    }

    private boolean finishFullScreenTransparentWebActivity() {
        if (mFullScreenTransparent) {
            ToastUtil.show(mContext, "请检查网络后重试");
            if (getActivity() instanceof TransparentWebBrowserActivity) {
                ((TransparentWebBrowserActivity) getActivity()).finish();
            }
            return true;
        }
        return false;
    }

    @NonNull
    private View.OnClickListener getReloadListener() {

        if (null == mWebView) {
            return createdWebViewClickListener;
        } else {
            return reloadWebViewClickListener;
        }
    }

    private String getToolBarTitleText() {
        String toolBarTitleText = "";
        if (getActivity() instanceof WebBrowserActivity) {
            toolBarTitleText = ((WebBrowserActivity) getActivity()).getToolBarTitleText();
        }
        return toolBarTitleText;
    }

    @NonNull
    private WebChromeClient getWebChromeClient() {

        H5FaceWebChromeClient h5FaceWebChromeClient = new H5FaceWebChromeClient(getActivity()) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.INSTANCE.verbose(WebBrowserFragment.getLogTag(), "onProgressChanged: newProgress = " + newProgress);
                // The progress bar belongs to the fragment, so updates after detach are dropped.
                if (!isAdded()) {
                    return;
                }

                WebBrowserFragment.getProgressBar(WebBrowserFragment.this).setProgress(newProgress);
                // Only full progress resets the tab-selection flag, sets the title and hides the
                // bar.
                if (newProgress == 100) {
                    isFirstSelectTab = true;
                    WebBrowserFragment.invokeSetTitle(WebBrowserFragment.this, view, view.getUrl());
                    WebBrowserFragment.getProgressBar(WebBrowserFragment.this).setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, JsPromptResult result) {
                // H5 页面通过 prompt 发起 JsBridge 请求
                result.confirm();

                if (mWebView != null) {
                    JsCallJava mJsCallJava = JsCallJava.newInstance();
                    mJsCallJava.call(view, WebBrowserFragment.getJsCallJavaMessageHandler(WebBrowserFragment.this).getWeakHandler(), message);
                } else {
                    LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "onJsPrompt, message;" + message +
                            ", but mWebView is null");
                }
                // Returns true even when the message was dropped, so WebView never shows its own
                // prompt dialog.
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                setReceivedTitle(webView, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "vonJsAlert:" + url);
                // Returning false when detached leaves the alert to WebView's default handling.
                if (!isAdded()) {
                    return false;
                }
                ToastUtil.show(ContextGetter.getContext(), message);
                AlertDialog.Builder alert = new COUIAlertDialogBuilder(WebBrowserFragment.this.getActivity());
                alert.setTitle("Alert");
                alert.setMessage(message);
                alert.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                // Not cancelable, so only the OK button confirms the result. The page's alert()
                // stays blocked until it is pressed.
                alert.setCancelable(false);
                alert.create().show();
                return true;

            }


            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                WebBrowserFragment.invokeShowCustomView(WebBrowserFragment.this, view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                WebBrowserFragment.clearCustomView(WebBrowserFragment.this);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // A true result grants the origin at once, without retaining the grant. Otherwise
                // the callback and origin are kept on the fragment so the permission result can
                // answer later.
                if (PermissionDialog.reCheckLocationPermission(WebBrowserFragment.this.getActivity(), 11, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // -2 is DialogInterface.BUTTON_NEGATIVE: declining in the dialog denies
                        // the origin.
                        if (which == -2) {
                            callback.invoke(origin, false, false);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })) {
                    callback.invoke(origin, true, false);
                } else {
                    WebBrowserFragment.this.callback = callback;
                    WebBrowserFragment.this.origin = origin;
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        };
        // The face-verify helper and the chrome client hold each other. The helper must be set
        // before the client is returned.
        faceVerifyHelper = new WBH5FaceVerifyHelper(getActivity(), h5FaceWebChromeClient);
        h5FaceWebChromeClient.setWbh5FaceVerifyHelper(faceVerifyHelper);
        return h5FaceWebChromeClient;
    }

    private final View.OnClickListener reloadWebViewClickListener;

    private final View.OnClickListener createdWebViewClickListener;

    GeolocationPermissions.Callback callback;
    String origin;

    private WBH5FaceVerifyHelper faceVerifyHelper;

    String webConfigName;

    boolean isClosedWebCache;

    List<String> errorCodeList;
    int[] retryList;

    /**
     * Does nothing when no config view model exists. Each config key is parsed in its own try, so
     * one malformed value does not stop the others.
     */
    private void getWebConfig() {
        CommonGlobalConfigViewModel configViewModel = CommonGlobalConfigViewModel.INSTANCE;
        IConfigViewModel viewModel = configViewModel.getConfigViewModel();

        if (viewModel == null) {
            return;
        }
        viewModel.requestConfig(webConfigName);
        viewModel.getConfigLiveData().observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> stringStringMap) {
                try {
                    if (stringStringMap.containsKey("WEB_NATIVE_ERROR_CODE")) {
                        // "500, 502" becomes ["500", "502"]. The list is replaced, not merged, on
                        // every change.
                        String[] errorCodeStrings = stringStringMap.get("WEB_NATIVE_ERROR_CODE").split(",");
                        WebBrowserFragment.this.errorCodeList = new ArrayList<>();
                        for (int i = 0; i < errorCodeStrings.length; i++) {
                            WebBrowserFragment.this.errorCodeList.add(errorCodeStrings[i].trim());
                        }
                    }
                } catch (Exception e) {
                    DataReportUtilKt.reportException(e);
                    e.printStackTrace();
                }

                try {
                    if (stringStringMap.containsKey("WEB_RETRY_SETTING")) {
                        String[] retry_Setting = stringStringMap.get("WEB_RETRY_SETTING").split(",");
                        // Built in a local array and assigned only after every entry parses. A bad
                        // entry such as "1,x" leaves the previous retryList in place. "1, 3, 5"
                        // gives {1, 3, 5}.
                        int[] retryList = new int[retry_Setting.length];
                        for (int i = 0; i < retry_Setting.length; i++) {
                            retryList[i] = Integer.parseInt(retry_Setting[i].trim());
                        }
                        WebBrowserFragment.this.retryList = retryList;
                    }
                } catch (Exception e) {
                    DataReportUtilKt.reportException(e);
                    e.printStackTrace();
                }

                try {
                    if (stringStringMap.containsKey("WEB_PAGE_UNVISIBLE_TIME")) {
                        long unvisibleTime = Long.parseLong(stringStringMap.get("WEB_PAGE_UNVISIBLE_TIME"));
                        // Zero and negative values are ignored, keeping the current setting.
                        if (unvisibleTime > 0) {
                            WebBrowserFragment.setPageUnvisibleTime(unvisibleTime);
                        }
                    }
                } catch (Exception e) {
                    DataReportUtilKt.reportException(e);
                }

                try {
                    if (stringStringMap.containsKey("WEB_CACHE_SIZE")) {
                        int cacheSize = Integer.parseInt(stringStringMap.get("WEB_CACHE_SIZE"));
                        // Zero and negative sizes are ignored, keeping the current maximum.
                        if (cacheSize > 0) {
                            WebBrowserFragment.setMaxCacheSize(cacheSize);
                        }
                    }
                } catch (Exception e) {
                    DataReportUtilKt.reportException(e);
                    e.printStackTrace();
                }
            }
        });
        // Read synchronously with the current value as default. It does not wait for the LiveData
        // above to deliver.
        isClosedWebCache = configViewModel.getSwitchConfig(webConfigName, "WEB_CACHE_CLOSE", isClosedWebCache);
    }

    private WebViewClient getWebViewClient(final Map<String, String> headers) {

        webViewClient = new WebViewClient() {
            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Resource requests go to the offline delegate first. The String overload below
                // keeps WebView's default.
                return WebBrowserFragment.getOfflineDelegate(WebBrowserFragment.this).shouldInterceptRequest(view, request);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, String request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (isAdded()) {
                    if (view != null) {
                        LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "onReceivedError " + view.getUrl());
                    }
                }
                // Any resource error clears the first-load flag and installs the default menu if
                // none has been set.
                WebBrowserFragment.setFirst(WebBrowserFragment.this, false);
                if (!WebBrowserFragment.isSetMenu(WebBrowserFragment.this)) {
                    WebBrowserFragment.invokeSetDefaultMenu(WebBrowserFragment.this, view);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "onPageFinished");
                WebBrowserFragment.callPageFinished(WebBrowserFragment.this, view, url);

                // URLs already in the completed-page cache return before any load timing is
                // logged.
                if (WebBrowserFragment.getCompletedPageCache(WebBrowserFragment.this).contains(url)) {
                    return;
                }
                // Only a fully loaded page (progress 100) logs the timings.
                if (view.getProgress() > 99) {
                    long webLoadFinishTime = System.currentTimeMillis();
                    long cost = webLoadFinishTime - WebViewReportUtil.INSTANCE.getWebViewInitCost();
                    long createCost = WebBrowserFragment.getCreateCostTime(WebBrowserFragment.this);
                    long webLoadCost = webLoadFinishTime - WebViewReportUtil.INSTANCE.getPageLoadTime();
                    WebBrowserFragment.getFirstGetWebView(WebBrowserFragment.this);
                    LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "网页打开速度，总耗时=" + cost + "，初始化耗时=" + createCost + "，纯web页面加载的耗时=" + webLoadCost);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "onPageStarted");
                WebBrowserFragment.callPageStarted(WebBrowserFragment.this, view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleShouldOverrideUrlLoading(view, url, headers);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                WebBrowserFragment.setFirst(WebBrowserFragment.this, false);
                if (!WebBrowserFragment.isSetMenu(WebBrowserFragment.this)) {
                    WebBrowserFragment.invokeSetDefaultMenu(WebBrowserFragment.this, view);
                }
                // Only main-frame HTTP errors reach the error handler, tagged 2. A missing
                // response is reported as -1000 "httpError". The legacy callback below tags its
                // errors 1.
                if (request != null && request.isForMainFrame()) {
                    if (errorResponse != null) {
                        WebBrowserFragment.callReceivedError(WebBrowserFragment.this, view, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString(), 2);
                    } else {
                        WebBrowserFragment.callReceivedError(WebBrowserFragment.this, view, -1000, "httpError", request.getUrl().toString(), 2);

                    }
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                WebBrowserFragment.callReceivedError(WebBrowserFragment.this, view, errorCode, description, failingUrl, 1);
                LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "onReceivedError ");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (!isAdded() || getActivity() == null) return;
                boolean isH5SecuritySwitch = SpUtil.getBoolean("h5_security_switch", false);
                if (UrlConfig.DEBUG && !isH5SecuritySwitch) {
                    handler.proceed();
                } else if (WebBrowserFragment.getWebBrowserDialog(WebBrowserFragment.this) != null) {
                    WebBrowserFragment.getWebBrowserDialog(WebBrowserFragment.this).showSslErrorDialog(getActivity(), handler, view.getUrl());
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells WebView the render-process loss was handled, so the app
                // process is not killed along with it.
                return true;
            }

        };
        return webViewClient;

    }

    String orderUrl;

    static void setFirstSelectTab(WebBrowserFragment webBrowserFragment, boolean isFirstSelectTab) {
        webBrowserFragment.isFirstSelectTab = isFirstSelectTab;
    }

    static void setShowNagevtion(WebBrowserFragment webBrowserFragment, boolean isShowNagevtion) {
        webBrowserFragment.isShowNagevtion = isShowNagevtion;
    }

    static void setCurrentScrollY(WebBrowserFragment webBrowserFragment, float mCurrentScrollY) {
        webBrowserFragment.mCurrentScrollY = mCurrentScrollY;
    }

    static void setCustomView(WebBrowserFragment webBrowserFragment, View mCustomView) {
        webBrowserFragment.mCustomView = mCustomView;
    }

    static void setCustomViewCallback(WebBrowserFragment webBrowserFragment, WebChromeClient.CustomViewCallback mCustomViewCallback) {
        webBrowserFragment.mCustomViewCallback = mCustomViewCallback;
    }

    /**
     * Ignored once detached or when there is no navigation maintainer.
     */
    private void handleLoginResult() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (webViewNavigationMaintainer != null) {
            webViewNavigationMaintainer.handleLoginResult(mReceivedUrl, isNeedOpenByNewBrowser, isNeedLogin);
        }
    }

    PayTask task;

    private boolean handleAlipayNative(final WebView view, final String url) {
        // Created once per fragment and reused for every later URL.
        if (task == null) {
            task = new PayTask(getActivity());
        }
        // The returned boolean tells the caller whether Alipay took over this URL. The result
        // callback runs later and may arrive after the fragment has detached.
        return task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                if (!isAdded()) {
                    return;
                }
                // 支付结果返回
                final String url = result.getReturnUrl();
                String code = result.getResultCode();
                if (!TextUtils.isEmpty(code)) {
                    // These two codes clear the tab flag; every other non-empty code sets it. An
                    // empty code changes neither.
                    if ("6001".equals(code) || "4000".equals(code)) {
                        WebBrowserFragment.setTabFlag(WebBrowserFragment.this, false);
                    } else {
                        WebBrowserFragment.setTabFlag(WebBrowserFragment.this, true);
                    }

                    if ("6001".equals(code) || "4000".equals(code)) { //取消或者支付失败，回到商详
                        if (TextUtils.isEmpty(orderUrl)) {
                            return;
                        }
                        if (getActivity() != null) {
                            // WebView must be driven from the UI thread, so loads from the pay
                            // callback are posted there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Alipay's own pages are never pushed into navigation history.
                                    // Only store pages become back targets.
                                    if (!TextUtils.isEmpty(orderUrl) && !orderUrl.contains("alipay.com")) {
                                        if (webViewNavigationMaintainer != null) {
                                            webViewNavigationMaintainer.pushHistoryUrl(orderUrl);
                                        }
                                    }
                                    JSHookAop.loadUrl(view, orderUrl);
                                    view.loadUrl(orderUrl);
                                    // Cleared after use, so a repeated cancel or fail result does
                                    // not reload the order page again.
                                    orderUrl = null;
                                }
                            });
                        }
                    }
                }
                // The return URL is loaded whatever the result code. On a cancel or fail with a
                // return URL, both loads are posted, the order page first.
                if (!TextUtils.isEmpty(url) && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(url) && !url.contains("alipay.com")) {
                                if (webViewNavigationMaintainer != null) {
                                    webViewNavigationMaintainer.pushHistoryUrl(url);
                                }
                            }
                            JSHookAop.loadUrl(view, url);
                            view.loadUrl(url);
                        }
                    });
                }
            }
        });
    }


}
