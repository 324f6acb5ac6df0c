/*
 * Shows one URL from the launching Intent in a TimeoutCheckWebView, with an error view that stands
 * in for the page when the device is offline or loading fails. onCreate runs initData, which
 * normalizes the URL and raises the static openCount shared by all instances, and then initView,
 * which configures the WebView, may wipe cached data and cookies, and loads the URL. Caught links
 * go through the handler with a delay: before the first page finishes they load in place, and
 * after that they open a new instance of this activity. onDestroy tears down the WebView and
 * lowers openCount.
 */
package com.platform.usercenter.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.usercenter.accountUtil.UcAccountApiProvider;
import com.platform.usercenter.accountUtil.UcAccountEntity;
import com.platform.usercenter.data.common.R;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.statistics.UCStatistics;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.CommonJumpHelper;
import com.platform.usercenter.support.webview.JSSecurityChecker;
import com.platform.usercenter.support.webview.TimeoutCheckWebView;
import com.platform.usercenter.support.webview.WebViewHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.ui.Views;

import java.io.File;

/**
 * 通用显示页面，内容由 WebView 承载
 */
public class UCActivityShowActivity extends BaseCommonActivity {

    public static final String EXTRA_ACTIVITY_TYPE = "extra_activity_type";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_PAGE_TITLE = "extra_page_title";
    public static final String EXTRA_SOURCE_PAGE_ID = "extra_source_page_id";
    /**
     * Counts instances that have passed initData and not yet reached onDestroy. Because initData
     * runs before initView, the first instance already sees 1 inside clearCacheIfNeed.
     */
    private static int openCount = 0;
    // unit ms
    private static final long CACHE_TIME = 3 * (60 * 60 * 1000);
    /**
     * Query parameter that initDarkMode reads to decide whether force dark is allowed for the URL
     * being navigated to.
     */
    private static final String KEY_IS_DARKMODE_KEY = "isHTSystemDarkMode";
    private TimeoutCheckWebView mWebView;
    private NetStatusErrorView mNetStatusErrorView;
    /**
     * Navigation flags shared by the client callbacks and jumpToNextTask. mPageRedirect is set in
     * shouldOverrideUrlLoading and cleared when the delayed jump is handled.
     */
    private RedirectEntity mRedirectEntity = new RedirectEntity();
    protected String mStatisticsPageTitle;
    /**
     * 根部局
     */
    private RelativeLayout mViewContainer;
    private String mUrl;
    /**
     * Set by jumpToLoginTask so that onResume reloads mUrl once after the login screen returns.
     */
    private boolean mIsReqLogin = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes each configuration change on to H5ThemeHelper, which initWebView set up for this
        // WebView through initTheme.
        H5ThemeHelper.notifyThemeChanged(this, newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_activity_show_layout);
        // initData has to run first: initView reads mUrl and openCount, and clearCacheIfNeed
        // expects the counter to already include this instance.
        initData();
        initView();
    }

    /**
     * 初始化参数
     */
    private void initData() {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        // An empty or missing URL finishes the activity. openCount is still incremented, which
        // matches the decrement in onDestroy.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
        } else if (!mUrl.startsWith("file:///") && !mUrl.startsWith("http://") && !mUrl.startsWith("https://")) {
            mUrl = "http://" + mUrl;
        }
        openCount++;
    }

    @Override
    protected void statisticsStartPage() {
        // Both values come from the launching Intent. Intents built by jumpToNextTask carry only
        // EXTRA_URL, so for pages opened from links both values are null.
        mStatisticsPageTitle = getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        UCStatistics.onStatisticsPageVisit(getIntent().getStringExtra(EXTRA_SOURCE_PAGE_ID),
                UCActivityShowActivity.class.getName(), mStatisticsPageTitle, null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initTransitionGroup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Makes the WebView move as a single unit in activity transitions. The runtime check
            // keeps the call off devices older than Lollipop.
            mWebView.setTransitionGroup(true);
        }
    }

    private void initView() {
        this.mToolbar = findViewById(R.id.tb);
        this.mWebView = Views.findViewById(this, R.id.wv_web);
        this.mNetStatusErrorView = Views.findViewById(this, R.id.web_error_view);
        // Tapping the error view retries mUrl, which is the URL first requested, not any page that
        // was later loaded in place.
        this.mNetStatusErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCurPage();
            }
        });

        UCLogUtil.e("openCount = " + openCount);
        initWebView();
        this.mViewContainer = Views.findViewById(this, R.id.container);
        setToolBar(mIsNeedRedrawTranslucentBar, mViewContainer, mWebView);

        // Need check network
        if (!showErrorPageIfNeed()) {
            // This runs only when the device is online. When it is offline, showErrorPageIfNeed
            // has already shown the error state and nothing is loaded.
            showWebView();
            // openCount is passed along with the URL and the client. onDestroy later gives the
            // same counter to RequestManager's cancel call.
            mWebView.checkAndLoadUrl(mUrl, openCount, mCustomClient);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        initTransitionGroup();
        // Runs before any settings are applied or any page is loaded, so stale data is wiped
        // before this page uses it. It depends on mWebView, which initView assigns just before
        // calling this method.
        clearCacheIfNeed();
        final WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);
        // The database and app-cache paths point to the app-private directories "database" and
        // "cache", the same ones that clearCacheIfNeed deletes.
        final String dbPath = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dbPath);
        settings.setAppCacheEnabled(true);
        final String cacheDirPath = getApplicationContext().getDir("cache",
                Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(cacheDirPath);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);

        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setTextZoom(100);
        // From KitKat on, images load with the page and the view uses a hardware layer. On older
        // versions images are held back until onPageFinished turns them on, and a software layer
        // is used.
        if (Version.hasKitKat()) {
            settings.setLoadsImagesAutomatically(true);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            settings.setLoadsImagesAutomatically(false);
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        String userAgentStr = settings.getUserAgentString();
        String uaString = WebViewHelper.getUaBuilder(userAgentStr, mContext)
                .appendBusiness("UcShow")
                .buildString();
        settings.setUserAgentString(uaString);

        // The "android" bridge is added only for an https URL whose domain JSSecurityChecker
        // accepts. jumpToNextTask removes it when an in-place load falls outside those limits.
        if (URLUtil.isHttpsUrl(mUrl) && JSSecurityChecker.getInstance().isAvailableDomain(mUrl)) {
            JSInterface jsInterface = new JSInterface(this, mWebView, mHandler, mIsFromPush);
            mWebView.addJavascriptInterface(jsInterface, "android");
        }

        //绑定监听
        mWebView.setWebViewClient(mCustomClient);
        mWebView.setWebChromeClient(mCustomChromeClient);
        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        // 跟随三方H5页面样式调整系统的夜间模式
        H5ThemeHelper.initTheme(mWebView, false);
        // Starts with force dark off. initDarkMode later switches it for each navigated URL.
        setForkDark(false);
    }

    /**
     * Reads isHTSystemDarkMode from the URL query and applies it through setForkDark. For example,
     * "?isHTSystemDarkMode=TRUE" gives true, while a missing value or any other text gives false
     * and turns force dark off. An empty URL or a parse exception returns false without changing
     * the setting.
     */
    private boolean initDarkMode(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
                String isDarkModeKey = urlQuerySanitizer.getValue(KEY_IS_DARKMODE_KEY);
                boolean isDarkMode = "true".equalsIgnoreCase(isDarkModeKey);
                setForkDark(isDarkMode);
                return isDarkMode;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private WebChromeClient mCustomChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            UCLogUtil.e("onReceivedTitle = " + title);
            // Each received title goes to the toolbar as parsed HTML. onPageFinished sets the
            // activity title separately from the WebView.
            setWebTitle(title);
            super.onReceivedTitle(view, title);
        }
    };

    private TimeoutCheckWebView.NetCheckWebViewClient mCustomClient = new TimeoutCheckWebView.NetCheckWebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mRedirectEntity.mPageStart = true;
            // When the network is down, the error state is shown and the loading indicator is not
            // started.
            if (showErrorPageIfNeed()) {
                return;
            }
            showWebView();
            mNetStatusErrorView.startLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setTitle(view.getTitle());
            // Nothing in this class sets this flag back to false, so once the first page has
            // finished, every http(s) link opens a new activity instead of loading in place.
            mRedirectEntity.mPageFinish = true;
            // Undoes the image deferral that initWebView applies on versions older than KitKat.
            if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
            if (!mNetStatusErrorView.getFinishTag()) {
                mNetStatusErrorView.endLoading();
            }
        }

        @Override
        protected void onReceiveNetError(int errorStatus, String failingUrl) {
            if (null != mWebView) {
                mWebView.stopLoading();
            }
            if (null != mNetStatusErrorView) {
                mNetStatusErrorView.endLoading(false, errorStatus);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            UCLogUtil.e("", "errorCode = " + errorCode);
            // Failures on non-http(s) URLs are ignored and leave the error view unchanged.
            if (!URLUtil.isHttpsUrl(failingUrl) && !URLUtil.isHttpUrl(failingUrl)) {
                return;
            }
            // Timeouts and DNS failures also stop loading. For other errors the WebView keeps
            // loading, but the error view still receives endLoading(false, 3).
            if ((errorCode == ERROR_TIMEOUT) || (errorCode == ERROR_HOST_LOOKUP)) {
                mWebView.stopLoading();
            }
            // Status 2 is used only for a timeout on mUrl itself. A timeout on any other URL, and
            // every other error, uses 3, the same value used when there is no network.
            if (errorCode == ERROR_TIMEOUT && TextUtils.equals(failingUrl, mUrl)) {
                mNetStatusErrorView.endLoading(false, 2);
            } else {
                mNetStatusErrorView.endLoading(false, 3);
            }
        }

        /**
         * 打开网页时不调用系统浏览器， 而是在本WebView中显示
         * 在打开网页时不使用手机软件， 返回true
         * 在打开网页时使用手机软件， 返回false
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // view.getUrl() still returns the page that holds the link, because the new URL has
            // not started loading yet.
            if (null != mWebView) {
                mWebView.setmCurShowUrl(view.getUrl());
            }

            // Applies to every URL caught here, including non-http ones that are then left to the
            // WebView.
            initDarkMode(url);

            if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                // A link caught before the first page has finished counts as a redirect and will
                // later load in this WebView.
                if (!mRedirectEntity.mPageFinish) {
                    mRedirectEntity.mPageRedirect = true;
                }
                // Debounce: any pending jump is dropped and a new one is posted 300 ms later, so
                // several URLs caught within 300 ms lead to a single jump to the last one.
                // Returning true stops the WebView from loading the URL itself, and case 1 in
                // handlerServerMessage carries out the jump.
                mHandler.removeMessages(1);
                Message msg = mHandler.obtainMessage(1);
                msg.getData().putString("msg_key_next_page_url", url);
                mHandler.sendMessageDelayed(msg, 300);
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // In the DEBUG environment the connection continues despite the certificate error.
            if (EnvConstantManager.getInstance().DEBUG()) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
                UCLogUtil.d("onReceivedSslError error = " + error.toString());
                //4:CERT_DATE_INVALID;5:CERT_AUTHORITY_INVALID
                int code = error.getPrimaryError();
                // Outside DEBUG, any SSL error stops the page and ends loading as failed. Only
                // primary error 4 gets its own status, and all other SSL errors get 3.
                int errorCode = 3;
                if (code == 4) {
                    errorCode = 4;
                }
                if (view != null) {
                    view.stopLoading();
                }
                mNetStatusErrorView.endLoading(false, errorCode);
            }
        }
    };

    /**
     * Skips clearing when the timestamp is not in the future and either the "cache" directory
     * changed less than CACHE_TIME ago (3 × 3,600,000 = 10,800,000 ms) or another instance is open
     * (openCount > 1). For example, with openCount 1, a directory touched 2 hours ago (7,200,000
     * ms) is kept and one touched 4 hours ago is wiped. Clearing deletes the cache, database and
     * webview directories and the app cache dir, then clears the WebView's data and all cookies.
     */
    public void clearCacheIfNeed() {
        long now = System.currentTimeMillis();
        File cacheDir = getDir("cache", MODE_PRIVATE);
        long lastModify = cacheDir.lastModified();
        if (now > lastModify && (now - lastModify < CACHE_TIME || openCount > 1)) {
            return;
        }
        UCLogUtil.e("", "clear web cache = ");
        File databaseFile = getApplicationContext().getDir("database", MODE_PRIVATE);
        File webviewFile = getApplicationContext().getDir("webview", MODE_PRIVATE);
        FileUtils.deleteDir(cacheDir);
        FileUtils.deleteDir(databaseFile);
        FileUtils.deleteDir(webviewFile);
        FileUtils.deleteDir(this.getCacheDir());
        mWebView.clearCache(true);
        mWebView.clearFormData();
        mWebView.clearHistory();
        mWebView.clearMatches();
        mWebView.clearSslPreferences();
        CookieManager.getInstance().removeSessionCookie();
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the login flow that jumpToLoginTask started: mUrl is reloaded once and
        // the flag is cleared.
        if (mIsReqLogin) {
            mWebView.loadUrl(mUrl);
            mIsReqLogin = false;
        }
    }

    //处理跳转下一页与登录的消息
    @Override
    protected void handlerServerMessage(Message msg) {
        super.handlerServerMessage(msg);
        switch (msg.what) {
            // Posted 300 ms after a link is caught in shouldOverrideUrlLoading. An empty URL is
            // ignored.
            case 1:
                String url = msg.getData().getString("msg_key_next_page_url");
                if (!TextUtils.isEmpty(url)) {
                    jumpToNextTask(url);
                }
                break;
            // Starts the login flow. No code in this class posts what 3.
            case 3:
                jumpToLoginTask();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks through the WebView history first and leaves the activity only when there is
        // no history left.
        if (null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    private void setForkDark(boolean isDarkMode) {
        // Requires Android Q and an existing WebView. The background is made transparent before
        // force dark is allowed or turned off.
        if (Version.hasQ() && mWebView != null) {
            // 从H5获取值，来动态修改夜间模式的使用
            mWebView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mWebView.setForceDarkAllowed(isDarkMode);
                mWebView.getSettings().setForceDark(isDarkMode ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    /**
     * 设置标题栏标题
     */
    private void setWebTitle(String title) {
        UCLogUtil.e("setWebTitle = " + title);
        // Html.fromHtml renders entities and tags in the page title, so "A &amp; B" shows as "A &
        // B".
        mToolbar.setTitle(Html.fromHtml(title));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses openCount before the decrement below, the same counter that was passed to
        // checkAndLoadUrl.
        RequestManager.getRequestProtocol().cancle(openCount);
        if (null != mWebView) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (null != mHandler) {
            // Drops any pending delayed jump so that it cannot reach the destroyed WebView.
            mHandler.removeCallbacksAndMessages(null);
        }
        openCount--;
    }

    /**
     * When there is no connection, this shows the error state with status 3 and returns true, and
     * callers then skip showing or loading the page.
     */
    private boolean showErrorPageIfNeed() {
        if (!NetInfoHelper.isConnectNet(this)) {
            mNetStatusErrorView.endLoading(false, 3);
            return true;
        }
        return false;
    }

    /**
     * 刷新当前页面
     */
    private void refreshCurPage() {
        mWebView.checkAndLoadUrl(mUrl, openCount, mCustomClient);
    }

    private void jumpToNextTask(String url) {
        UCLogUtil.e("", "url = " + url);
        // Without the redirect flag, the URL opens in a new instance of this activity that carries
        // only EXTRA_URL. With the flag, the flag is cleared and the URL loads here, after the
        // "android" bridge is removed unless the URL is https on an accepted domain.
        if (!mRedirectEntity.mPageRedirect) {
            Intent intent = new Intent(this.getSelfContext(), UCActivityShowActivity.class);
            intent.putExtra(UCActivityShowActivity.EXTRA_URL, url);
            startActivity(intent);
        } else {
            mRedirectEntity.mPageRedirect = false;
            if (!URLUtil.isHttpsUrl(url) || !JSSecurityChecker.getInstance().isAvailableDomain(url)) {
                mWebView.removeJavascriptInterface("android");
            }
            mWebView.loadUrl(url);
        }
    }

    private void jumpToLoginTask() {
        // A stored account with a non-empty auth token goes to re-sign-in under its account name,
        // and otherwise to a fresh login. Both paths set mIsReqLogin so that onResume reloads
        // mUrl.
        final UcAccountEntity accountEntity = UcAccountApiProvider.getAccountEntity();
        if (accountEntity != null && !TextUtils.isEmpty(accountEntity.authToken)) {
            CommonJumpHelper.jumpToReSignin(this.getSelfContext(), accountEntity.accountName);
            mIsReqLogin = true;
        } else {
            CommonJumpHelper.jumpToReqLogin(this.getSelfContext());
            mIsReqLogin = true;
        }
        // Afterwards, the page's hide_logindlg script runs on the UI thread.
        BackgroundExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:hide_logindlg()");
            }
        });
    }


    private void showWebView() {
        // Showing the page means ending the error view's loading state with no failure arguments.
        // The WebView itself is not touched here.
        mNetStatusErrorView.endLoading();
    }

    private class RedirectEntity {
        public int mRedirectProcess;
        public boolean mPageStart;
        public boolean mPageFinish;
        public boolean mPageRedirect;
    }
}
