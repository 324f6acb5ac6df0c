/*
 * Hosts an H5 store page inside a WebView and bridges it to native UI, sharing, payment, calendar,
 * location and login flows. onCreate reads remote config and arguments, onViewCreated builds the
 * views, and checkNetBeforeLoadUrl either creates the WebView through initWebView or reattaches an
 * existing one before checkLoginBeforeLoadUrl and loadUrlByWebView load the page. Web hooks feed
 * page start, finish, error and title events back into fragment state that the toolbar, navigation
 * widget and error view read. The page calls in through several JavaScript interfaces, and the
 * fragment answers through JavaCallJs and RxBus events. receivedUrl (the page asked for),
 * currentUrl (the page now shown), skipNextLoad, retryCount and calendarAction are shared across
 * these paths, so their update order matters.
 */
package com.oppo.store.webview;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.google.android.material.tabs.TabLayout;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.connectivity.NetworkMonitor;
import com.heytap.store.base.core.connectivity.NetworkObserver;
import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.http.HttpUtils;
import com.heytap.store.base.core.listener.NoFastClickListener;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.GotoSettingsUtil;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.app.ActivityStartUtil;
import com.heytap.store.base.core.util.app.AppConfig;
import com.heytap.store.base.core.util.app.HostDomainCenter;
import com.heytap.store.base.core.util.calendar.CalendarProxy;
import com.heytap.store.base.core.util.calendar.ICalendarStatuCallBack;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.deeplink.PatternUtil;
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavCallbackImpl;
import com.heytap.store.base.core.util.dialog.CalendarDialog;
import com.heytap.store.base.core.util.download.DownloadManager;
import com.heytap.store.base.core.util.permission.PermissionDialog;
import com.heytap.store.base.core.util.permission.PermissionUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.thread.MainLooper;
import com.heytap.store.base.widget.state.view.OStoreStateView;
import com.heytap.store.business.component.utils.ColorParseUtilKt;
import com.heytap.store.business.configservice.IConfigViewModel;
import com.heytap.store.business.marketingpopup.service.MarketingPopupServiceUtil;
import com.heytap.store.business.marketingpopup.service.callback.IMarketingSceneChangeListener;
import com.heytap.store.business.rn.service.IRNService;
import com.heytap.store.pay.IStorePayService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.share.CustomizePosterDialog;
import com.heytap.store.platform.share.OnPosterItemClickListener;
import com.heytap.store.platform.share.OnShareBtnClickListener;
import com.heytap.store.platform.share.PosterShareDialog;
import com.heytap.store.platform.share.ShareModel;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.share.bean.ShareResultBean;
import com.heytap.store.platform.tools.DeviceUtils;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.usercenter.AccountInfo;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.LoginCallBack;
import com.heytap.store.usercenter.LoginStateChangeListener;
import com.oppo.store.ContextGetter;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.component.service.ICartService;
import com.oppo.store.config.CommonGlobalConfigViewModel;
import com.oppo.store.deeplink.H5DeepLinkResumeUtilV2;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.util.DataManager;
import com.oppo.store.util.TransformUtils;
import com.oppo.store.webview.bean.ClientTitleBean;
import com.oppo.store.webview.bean.NavigationWidgetBean;
import com.oppo.store.webview.bean.ShareInfoVO;
import com.oppo.store.webview.constant.WebViewConstants;
import com.oppo.store.webview.jfstore.linkinfo.LinkInfo;
import com.oppo.store.webview.jfstore.webbridge.CreditBridgeInitializer;
import com.oppo.store.webview.jfstore.webbridge.CreditWebViewManager;
import com.oppo.store.webview.jsbridge.TopRightControlBean;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJsUtil;
import com.oppo.store.webview.jsbridge.jscalljava.HeyTapBusinessJSInterface;
import com.oppo.store.webview.jsbridge.jscalljava.HeyTapCommonJSInterface;
import com.oppo.store.webview.jsbridge.jscalljava.HeyTapJSInterfaceManager;
import com.oppo.store.webview.jsbridge.jscalljava.JsCallJavaMessageHandler;
import com.oppo.store.webview.jsbridge.jscalljava1.JavaScriptInterfaceObject;
import com.oppo.store.webview.jsbridge.jscalljava2.JsCallJava;
import com.oppo.store.webview.manager.WebViewSettingUtil;
import com.oppo.store.webview.manager.init.webhook.SimpleWebHook;
import com.oppo.store.webview.manager.init.webhook.WebHookDispatcher;
import com.oppo.store.webview.manager.webhook.H5FaceWebChromeClientHook;
import com.oppo.store.webview.manager.webpool.WebViewPool;
import com.oppo.store.webview.presenter.WebRequestPresenter;
import com.oppo.store.webview.util.DarkModeUtils;
import com.oppo.store.webview.util.ModeUtils;
import com.oppo.store.webview.util.PosterUtil;
import com.oppo.store.webview.util.UrlCheckUtilsKt;
import com.oppo.store.webview.util.WebReporter;
import com.oppo.store.webview.util.WebViewReportUtil;
import com.oppo.store.webview.util.WebViewUtil;
import com.oppo.store.webview.widget.BaseWebView;
import com.oppo.store.webview.widget.CrashCatchWebView;
import com.oppo.store.webview.widget.FullscreenHolder;
import com.oppo.store.webview.widget.ScrollInterceptWebView;
import com.oppo.widget.ActionBarToolBarMaintainer;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IJavaCallJsInterface so the WebViewNavigationMaintainer built in initWebView can call
 * back into it, and BaseMvpView so WebRequestPresenter can attach to it in onCreate and report
 * results back.
 */
public class WebBrowserFragment2 extends Fragment implements WebViewNavigationMaintainer.IJavaCallJsInterface, BaseMvpView {

    /**
     * Log tag built from the shared web prefix plus this class's simple name; every LogUtils call
     * in the class uses it except notifyJsBackEvent and the marketing event log.
     */
    public static final String TAG = WebViewConstants.webTagPrefix + WebBrowserFragment2.class.getSimpleName();

    /**
     * Static, so one value is shared by every instance; it starts at 600000 ms and is replaced by
     * WEB_PAGE_UNVISIBLE_TIME from remote config only when that parses to a positive long.
     */
    private static long unvisibleTime = 600000L;

    /**
     * Built once when the class loads, so the hardware type is fixed for the process; initJsBridge
     * appends the package name the first time it runs, and its contains check keeps that from
     * being appended twice.
     */
    public static String userAgentSuffix = " hardwareType/" + getHardwareType() + " IsExp/0  appVersion/" + DeviceUtils.INSTANCE.getAppVersionName() + "  country/CN  uwsVer/8.70.0 WebFitMethod/1 JSExt/5 Business/credit ClientType/UserCenter JSBridge/1 OppoRetail/1";

    /**
     * Created and attached in onCreate and destroyed in onDestroyView; calendar, share, download
     * and login calls all null-check it because those can arrive from JS after teardown.
     */
    private WebRequestPresenter presenter;
    /**
     * Origin and callback parked by onGeolocationPermissionsShowPrompt while the system location
     * dialog is open; onFragmentRequestPermissionsResult answers this callback for request codes
     * 11 and 100.
     */
    String geoOrigin;
    private String rightIconUrl;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Callback id from the last ClientTitleBean; clickSign passes it to JS before acting on
     * rightIconUrl.
     */
    private String rightIconCallbackId;
    private View customView;
    /**
     * A non-empty id makes the navigation widget's second image fetch share info; an empty id
     * makes the same button close the page.
     */
    private String shareId;
    private FullscreenHolder fullscreenHolder;
    private int miniProgram;
    private String rightIconText;
    /**
     * Page scroll offset captured by JS when a full-screen custom view opens, and scrolled back to
     * when it closes.
     */
    private float scrollY;
    private FrameLayout actionBarLayout;
    /**
     * Receives activity results and permission results so the face-verify flow started by the H5
     * page can finish.
     */
    private WBH5FaceVerifyHelper faceVerifyHelper;
    private TextView actionTitle;
    private HeyTapJSInterfaceManager jsInterfaceManager;
    private JavaScriptInterfaceObject jsBridgeObject;
    /**
     * Path and query map from parseUrl, passed to the marketing popup listener on resume, stop and
     * back.
     */
    private String urlPath;
    private HeyTapCommonJSInterface commonJsInterface;
    private Map<String, String> urlParams;
    private HeyTapCommonJSInterface storeJsInterface;
    GeolocationPermissions.Callback geoCallback;
    /**
     * Background handler and its thread are made lazily by initWorkerThread for poster requests,
     * and are cleared and quit in onDestroy.
     */
    private Handler posterHandler;
    private JsCallJavaMessageHandler jsMessageHandler;
    private HandlerThread posterThread;
    /**
     * Last control applied by setTopRightControl; onOptionsItemSelected reads its type and URL
     * when the top-right item is tapped.
     */
    private TopRightControlBean topRightControl;
    /**
     * The share fields below are written by shareFromJs and read later when the RxBus "share"
     * result event arrives, so they describe the most recent share started from the page.
     */
    private ShareBean shareBean;
    private String shareUrl;
    private String sharePosition;
    private String shareTitle;
    private String sharePlainText;
    private int sharePlatform;
    private ShareModel shareModel;
    private JavaCallJs javaCallJs;
    private PosterShareDialog posterDialog;
    /**
     * Made per WebView in initWebView; null until then, so callers check it before pushing
     * history, handling back or updating the toolbar.
     */
    protected WebViewNavigationMaintainer navigationMaintainer;
    /**
     * Reset for each intercepted URL and set when the payment SDK took over an alipay URL.
     */
    boolean alipayHandled;
    /**
     * One map instance created in initWebView and passed to every hook and load;
     * handleShouldOverrideUrlLoading puts Referer and common headers into it, so entries stay for
     * later navigations.
     */
    public Map<String, String> headers;
    /**
     * Either taken from the cached soft reference or obtained from WebViewPool; set to null in
     * onDestroy.
     */
    public BaseWebView webView;
    private String loadingText;
    /**
     * URL the fragment was asked to show, from the intent and then the arguments; reloads and
     * error retries fall back to it when the WebView has no URL.
     */
    protected String receivedUrl;
    private String cachedTitle;
    protected Boolean transparent;
    private String menuTitle;
    /**
     * URL of the page now shown, updated on each page start through updateCurrentUrl, which also
     * posts a webview_url_changed event.
     */
    protected String currentUrl;
    PayTask payTask;
    protected String lastUrl;
    private JavaCallJs permissionJs;
    protected LinearLayout cartBg;
    /**
     * Set when back is handled natively so the next received title makes setReceivedTitle refresh
     * the activity title and then clear this flag.
     */
    private boolean backPressed;
    /**
     * Registered in initRxBus and disposed and unregistered in onDestroyView.
     */
    private Observable<RxBus.Event> rxEvents;
    private Disposable rxDisposable;
    /**
     * Set to the activity in onAttach and used for network checks, cookies and colors; it can be
     * null before attach.
     */
    private Context context;
    //容器的根布局
    protected ViewGroup contentLayout;
    //webview的parent容器
    protected LinearLayout webviewContainer;
    private TextView cartText;
    private ImageView dividerLine;
    private float contentBottom;
    private ImageView shareButton;
    private ImageView backButton;
    private NavigationWidgetBean navigationWidget;
    protected SystemBarTintManager tintManager;
    private ConstraintLayout toolbar;
    protected OStoreStateView stateView;
    private ProgressBar progressBar;
    /**
     * Holds the inflated options menu; setTopRightControl returns early until onCreateOptionsMenu
     * has set it.
     */
    protected Menu menu = null;
    /**
     * When true, a network failure finishes a TransparentWebBrowserActivity2 host after a toast
     * instead of showing the error view.
     */
    protected boolean fullScreenTransparent = false;
    private boolean autoHideToolbar = true;
    /**
     * Starts true, is set again when progress reaches 100, and gates tab selection so tab taps
     * before load send nothing to JS.
     */
    private boolean pageLoaded = true;
    /**
     * Both dark flags are recomputed by getWebConfig from remote config and the night-mode
     * preference: one adds a color scheme to URLs, the other applies a color scheme by JS after
     * each page finishes.
     */
    private boolean darkModeEnabled = true;
    private boolean darkJsEnabled = true;
    //是否用新的浏览器开wap page
    protected boolean openByNewBrowser = false;
    //是否不显示 toolbar，且 statusbar为透明
    protected boolean noToolbar = false;
    private boolean needLogin = false;
    /**
     * Passed to openWebBrowser for URLs sent to an external browser; -1 when the arguments give
     * none.
     */
    private int actionTextType = -1;
    private final String cartPath = "/cn/app/cart/index";
    /**
     * Last visibility value sent to JS; callJSVisibleChanged invokes JS only when the new value
     * differs.
     */
    private boolean visible = false;
    private boolean fitSystemWindows = true;
    private boolean showProgressBar = true;
    private boolean wasPaused = false;
    /**
     * Computed by initConfig from the URL, host and preference.
     */
    private boolean forceDark = true;
    /**
     * Final and null, so each updateStatusBar(statusBarStyle) call returns at its empty-style
     * check.
     */
    private final String statusBarStyle = null;
    WebReporter webReporter = new WebReporter();
    boolean preload = false;
    /**
     * Soft reference kept by cacheWebView; initWebView reuses the WebView only if it has not been
     * collected.
     */
    SoftReference<BaseWebView> cachedWebView = null;
    /**
     * Pages whose received URL contains this path are excluded from marketing popup resume, stop
     * and back interception.
     */
    private String marketingPath = "act/pluginMarketing";
    private LoginStateChangeListener loginStateChangeListener = null;
    /**
     * Stays false until checkNetBeforeLoadUrl runs, so network changes before the first load
     * attempt are ignored.
     */
    private boolean netFirst = false;

    /**
     * Registered in onViewCreated and removed in onDestroyView; when the network comes back while
     * the error or loading view is visible, it clicks the current reload listener to retry.
     */
    private final NetworkObserver networkObserver = new NetworkObserver() {
        @Override
        public void notify(ConnectivityManagerProxy.SimpleNetworkInfo netState) {
            LogUtils.INSTANCE.info(TAG, "\u76d1\u542c\u7f51\u7edc\u8fde\u63a5\u7b49\u60c5\u51b5 \u53d1\u751f\u4e86\u53d8\u5316  :" + netState.isAvailable() + " isNetFirst is ->" + netFirst);
            if (!netFirst) {
                return;
            }
            if (netState.isAvailable()) {
                View state = stateView;
                if (state != null && state.getVisibility() == View.VISIBLE) {
                    getReloadListener().onClick(stateView);
                }
            }
        }
    };

    /**
     * Only matters for two-level pages: callJSVisibleChanged and isHostVisible skip them unless
     * setHostVisible has raised this flag.
     */
    private boolean hostVisible = false;
    String configName = "web_config";
    /**
     * Read from remote config at the end of getWebConfig and passed to the pool when a new WebView
     * is created.
     */
    boolean cacheClosed = false;
    /**
     * Null until remote config supplies WEB_NATIVE_ERROR_CODE; codes in this list do not trigger
     * the native error page, and when it is null only 405 and 406 are exempt.
     */
    List<String> errorCodes = null;
    /**
     * When set and the nav bar is not a gradient, initWebView sizes the WebView to screen height
     * minus the tool bar dimension instead of match-parent.
     */
    boolean reserveToolbarHeight = false;
    /**
     * Set when a cached WebView is reused; the next call to checkNetBeforeLoadUrl or
     * loadUrlByWebView clears it and returns without loading, so the cached page is kept.
     */
    boolean skipNextLoad = false;

    /**
     * Retry handler used while no WebView exists; NoFastClickListener is given a 1000 ms interval.
     */
    private final View.OnClickListener netClickListener = new NoFastClickListener(1000L) {
        @Override
        public void onNoFastClick(View v) {
            // Offline: only a toast, and the state view is left as it is.
            if (!ConnectivityManagerProxy.checkNetworkState(context)) {
                ToastUtil.show(getActivity(), "\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                return;
            }
            // Prefers the page last shown unless it is empty or about:blank, falling back to the
            // URL first received.
            if (!TextUtils.isEmpty(currentUrl) && !currentUrl.equals("about:blank")) {
                checkNetBeforeLoadUrl(currentUrl);
            } else {
                checkNetBeforeLoadUrl(receivedUrl);
            }
            // For full-screen transparent hosts the activity is finished, so the loading view is
            // not shown.
            if (finishFullScreenTransparentWebActivity()) {
                return;
            }
            stateView.showLoadView(null, null);
        }
    };

    /**
     * Retry handler used once a WebView exists; it restarts from receivedUrl rather than the page
     * last shown.
     */
    private final View.OnClickListener reloadClickListener = new NoFastClickListener(1000L) {
        @Override
        public void onNoFastClick(View v) {
            if (!ConnectivityManagerProxy.checkNetworkState(context)) {
                ToastUtil.show(getActivity(), "\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
                return;
            }
            // Resetting the counter gives showNativeErrorPage its full retry schedule again after
            // a manual retry.
            retryCount = 0;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (navigationMaintainer != null) {
                // History is cleared because the reload starts again from receivedUrl.
                navigationMaintainer.clearHistory();
            }
            checkLoginBeforeLoadUrl(receivedUrl, null);
            if (stateView != null && stateView.getVisibility() == View.VISIBLE) {
                stateView.hideStateView();
            }
        }
    };

    /**
     * Bridge object exposed to the page as HeytapNativeApi by initJsBridge.
     */
    CreditWebViewManager creditManager = null;
    String webTitle = "";
    String alipayUrl = null;
    /**
     * Last URL routed through handleShouldOverrideUrlLoading; onResume uses it to decide whether
     * to reload after a tenpay hand-off.
     */
    String lastLoadUrl = null;
    /**
     * Set when a tenpay URL was loaded with a Referer; onResume reloads once and clears it.
     */
    boolean tenpayReferer = false;
    /**
     * Set when a navigation leaves a task center page; the next task center page start or resume
     * reloads once and clears it.
     */
    private boolean taskCenterReload = false;
    IRNService rnService = null;
    /**
     * True between onPause and onResume; while true, showNativeErrorPage skips automatic retries.
     */
    boolean isPaused = false;
    int retryCount = 0;
    /**
     * Delays in ms for automatic retries; retry n waits retryIntervals[n], so the default gives
     * waits of 500, 1000 and 1500 ms before the error view shows. Remote config can replace the
     * array.
     */
    int[] retryIntervals = {500, 1000, 1500};
    /**
     * Scroll baselines for updateScrollState: initialBottom is recorded on the first scroll and
     * the toolbar toggles when the visible bottom moves more than 100 px from it.
     */
    private float initialBottom = 0.0F;
    private float lastBottom = 0.0F;
    private boolean firstScroll = true;
    private boolean toolbarHidden = false;
    /**
     * Scroll distance in px at which the action bar and widget title reach full opacity; at scroll
     * 255 the ratio is 0.5.
     */
    private final float scrollThreshold = 510.0F;
    private boolean productPage = false;
    /**
     * From the title bean; when the toolbar comes back on a page that had it hidden, the status
     * bar is painted black.
     */
    private boolean hasWindowVideo = false;
    /**
     * True after a title bean with a non-empty title is applied, which stops setReceivedTitle from
     * replacing that title.
     */
    private boolean menuSet = false;
    /**
     * Cleared at each page start and set by applyTitleBean; while false, finish and error paths
     * apply a default title bean.
     */
    private boolean menuDefault = false;
    /**
     * Gradient navigation mode, from the isExpanded query parameter or the title bean; it switches
     * scroll handling to alpha fading.
     */
    boolean gradientNav = false;
    private boolean pendingProduct = true;
    /**
     * Background color as a "#..." string, set by applyTitleBean and used for error backgrounds
     * and the status bar.
     */
    private String bgColor = null;
    /**
     * Set by setAppbarStatu; while true, scroll events leave the toolbar alone.
     */
    private boolean appbarLocked = false;
    /**
     * Callback ids split from the title bean's tab content, indexed by tab position.
     */
    private String[] tabContents = null;
    private boolean gotoSetting = false;
    /**
     * Pending calendar action for checkCalendarPermission and the 106 permission result: 1 and 3
     * insert an event, 2 queries a reminder, 4 deletes one.
     */
    private int calendarAction = 0;

    /**
     * Obtains a WebView from WebViewPool with the cache switch read from config and attaches the
     * fragment's reporter so load timings go to one place.
     */
    private BaseWebView createWebView() {
        BaseWebView view = WebViewPool.Companion.getInstance().obtainWebView(requireActivity(), cacheClosed);
        view.setWebReporter(webReporter);
        return view;
    }

    /**
     * Adds, in order, a page lifecycle and URL hook, a chrome-client hook for prompts, titles,
     * location, custom views and progress, and a face-verify chrome hook; the headers map is the
     * same one later loads use.
     */
    private void setupWebHooks(WebHookDispatcher webHookDispatcher, Map<String, String> headers) {
        webHookDispatcher.addHook(new SimpleWebHook() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.INSTANCE.debug(TAG, "onPageStarted");
                pageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (isAdded() && getActivity() != null) {
                    boolean securitySwitch = SpUtil.getBoolean("h5_security_switch", false);
                    // 仅DEBUG环境且未打开安全开关时忽略证书错误
                    if (UrlConfig.DEBUG && !securitySwitch) {
                        handler.proceed();
                        return;
                    }
                    String url = error.getUrl() != null ? error.getUrl() : "";
                    // -1000 is the error code used when no HTTP status exists; the last argument
                    // tags the source for the report (1 generic, 2 HTTP, 3 SSL).
                    receivedError(view, -1000, error.toString(), url, 3);
                    WebBrowserDialogUtil.showSslErrorDialog(getActivity(), handler, view.getUrl());
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.INSTANCE.debug(TAG, "onPageFinished");
                pageFinished(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                pendingProduct = false;
                if (!menuDefault) {
                    setDefaultMenu(view);
                }
                if (request != null && request.isForMainFrame()) {
                    if (errorResponse != null) {
                        // Uses the real status code, so the error-code list from config can exempt
                        // it.
                        receivedError(view, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString(), 2);
                    } else {
                        receivedError(view, -1000, "httpError", request.getUrl().toString(), 2);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                receivedError(view, errorCode, description, failingUrl, 1);
                LogUtils.INSTANCE.debug(TAG, "onReceivedError ");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String newUrl = WebViewUtil.INSTANCE.appendDarkColorSchemeIfNeeded(view.getContext(), url, darkModeEnabled);
                return handleShouldOverrideUrlLoading(view, newUrl, headers);
            }

            @Override
            public void onReceivedRequestError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedRequestError(view, request, error);
                if (isAdded() && view != null) {
                    LogUtils.INSTANCE.debug(TAG, "onReceivedError " + view.getUrl());
                }
                pendingProduct = false;
                if (!menuDefault) {
                    setDefaultMenu(view);
                }
            }
        });

        webHookDispatcher.addHook(new SimpleWebHook() {

            // Only the negative button denies the origin; other buttons leave the callback waiting
            // for the permission result.
            private void handleLocationDialogResult(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    callback.invoke(origin, false, false);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                result.confirm();
                if (webView != null && getActivity() != null) {
                    try {
                        JsCallJava.newInstance().handleJsPrompt(view, jsMessageHandler.getHandler(), message);
                    } catch (Exception e) {
                        LogUtils.INSTANCE.debug(TAG, "onJsPrompt, call is Exception \uff1a" + e.toString());
                    }
                } else {
                    LogUtils.INSTANCE.debug(TAG, "onJsPrompt, message;" + message + ", but mWebView is null");
                }
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils.INSTANCE.debug(TAG, "vonJsAlert:" + url);
                if (isAdded() && getActivity() != null) {
                    WebBrowserDialogUtil.showJsAlertDialog(requireActivity(), view, url, message, result);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (getActivity() != null) {
                    setReceivedTitle(view, title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    LogUtils.INSTANCE.debug(TAG, "onGeolocationPermissionsShowPrompt:activity is null");
                    callback.invoke(origin, false, false);
                    return;
                }
                boolean state = PermissionDialog.reCheckLocationPermission(activity, 11, (dialog, which) -> handleLocationDialogResult(callback, origin, dialog, which));
                // Granted now: allowed without retaining, so the page asks again next time. Not
                // granted: parked in geoCallback and geoOrigin.
                if (state) {
                    callback.invoke(origin, true, false);
                } else {
                    geoCallback = callback;
                    geoOrigin = origin;
                }
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                WebBrowserFragment2.this.hideCustomView();
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                WebBrowserFragment2.this.showCustomView(view, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.INSTANCE.info(TAG, "onProgressChanged: newProgress = " + newProgress);
                if (isAdded() && getActivity() != null) {
                    progressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        pageLoaded = true;
                        setTitle(view, view.getUrl());
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Hook and helper refer to each other; the helper is kept in a field so activity and
        // permission results can be forwarded to it.
        H5FaceWebChromeClientHook webChromeClientHook = new H5FaceWebChromeClientHook(requireActivity());
        faceVerifyHelper = new WBH5FaceVerifyHelper(getActivity(), webChromeClientHook);
        webChromeClientHook.setVerifyHelper(faceVerifyHelper);
        webHookDispatcher.addHook(webChromeClientHook);
    }

    /**
     * Pooled WebViews can be built on a MutableContextWrapper, so the base context is unwrapped to
     * reach the activity that the dbback link finishes.
     */
    private Context getBaseContextSelf() {
        Context context = getContext();
        if (context instanceof MutableContextWrapper) {
            return ((MutableContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * White is the fallback when detached or when the color lookup throws.
     */
    private int getBackgroundColorInt() {
        if (getActivity() == null) {
            return Color.WHITE;
        }
        try {
            return ContextCompat.getColor(getActivity(), com.heytap.store.base.core.R.color.oui_color_bg_withcard);
        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    /**
     * Fold devices are checked before pads, so a foldable reports foldPhone even if it also counts
     * as a pad.
     */
    private static String getHardwareType() {
        if (DisplayUtil.isFoldDevice()) {
            return "foldPhone";
        }
        if (DisplayUtil.isPad()) {
            return "pad";
        }
        return "Mobile";
    }

    /**
     * Must run after webView is set; it adds the credit bridge and a hook for its custom links,
     * and this hook is added before setupWebHooks adds the others.
     */
    private void initJsBridge() {
        if (!userAgentSuffix.contains("appPackageName") && getContext() != null) {
            userAgentSuffix = userAgentSuffix + " appPackageName/" + getContext().getPackageName() + "  ";
        }
        creditManager = CreditBridgeInitializer.Companion.createWebViewManager(webView);
        webView.addJavascriptInterface(creditManager, "HeytapNativeApi");

        webView.getWebHookDispatcher().addHook(new SimpleWebHook() {

            // Per-hook flag set after the first page finishes; before that, dbnewopen links fall
            // through to the other checks.
            private boolean isLoaded = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                isLoaded = true;
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // After the first load, dbnewopen links on this WebView open natively, as a UC
                // link if possible, else as a deep link, and never load in place.
                if (isLoaded && url.contains("dbnewopen") && view == webView) {
                    LinkInfo.Companion companion = LinkInfo.Companion;
                    if (!companion.tryHandleUcLink(view.getContext(), url, null)) {
                        companion.openDeeplink(view.getContext(), url);
                    }
                    return true;
                }
                // Any URL that the UC link handler accepts is consumed here before the fragment's
                // own routing runs.
                if (LinkInfo.Companion.tryHandleUcLink(view.getContext(), url, null)) {
                    return true;
                }
                // A dbback link closes the host activity, if the unwrapped context is one, and is
                // always consumed.
                if (url.contains("dbback")) {
                    Context context = getBaseContextSelf();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private boolean isNotMainActivity() {
        FragmentActivity activity = getActivity();
        return activity != null && !activity.getClass().getSimpleName().contains("MainActivity");
    }

    private boolean isNotRnActivity() {
        FragmentActivity activity = getActivity();
        return activity != null && !activity.getClass().getSimpleName().contains("RNActivity");
    }

    /**
     * A null receivedUrl returns false, so such a page is treated like a two-level page by every
     * caller.
     */
    private boolean isNotTwoLevelPage() {
        return receivedUrl != null && !receivedUrl.contains("fromTwoLevel=true");
    }

    /**
     * Returns true when the text looks like a URL; setReceivedTitle uses the negation so URL-like
     * titles are not shown.
     */
    private boolean isValidTitle(String title) {
        return UrlCheckUtilsKt.isLikelyUrl(title);
    }

    /**
     * Adds the dark color scheme when enabled, then reports the load to the analytics hook before
     * the real load; null views and empty URLs are ignored.
     */
    private void loadUrlInView(WebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            String newUrl = WebViewUtil.INSTANCE.appendDarkColorSchemeIfNeeded(webView.getContext(), url, darkModeEnabled);
            JSHookAop.loadUrl(webView, newUrl);
            webView.loadUrl(newUrl);
        }
    }

    /**
     * Same as loadUrlInView but sends the given headers with the load.
     */
    private void loadUrlWithHeaders(WebView webView, String url, Map<String, String> headers) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            String newUrl = WebViewUtil.INSTANCE.appendDarkColorSchemeIfNeeded(webView.getContext(), url, darkModeEnabled);
            JSHookAop.loadUrl(webView, newUrl, headers);
            webView.loadUrl(newUrl, headers);
        }
    }

    /**
     * Two-level gradient pages only. Integer division: a scroll of 400 gives alpha 200, and any
     * alpha above 155 switches to black status-bar text in light mode; the bar's own opacity is
     * scroll/510, capped at 1.
     */
    private void updateStatusBarAlpha() {
        //只有二级页才需要向下兼容
        if (gradientNav && !isNotTwoLevelPage()) {
            float alpha = Math.min(webView.getScrollY() / 2, 255);
            actionBarLayout.setAlpha(Math.min(webView.getScrollY() / scrollThreshold, 1.0F));
            if (!COUIDarkModeUtil.isNightMode(getActivity())) {
                if (alpha > 155f) {
                    SystemUiHelper.setStatusBarTextBlack(getActivity());
                } else {
                    SystemUiHelper.setStatusBarTextWhite(getActivity());
                }
            }
        }
    }

    /**
     * Both calendar permissions must be granted before the pending action runs.
     */
    private void checkCalendarPermission() {
        boolean writeState = PermissionUtil.checkPermission(getActivity(), Manifest.permission.WRITE_CALENDAR);
        boolean readState = PermissionUtil.checkPermission(getActivity(), Manifest.permission.READ_CALENDAR);

        // calendarAction chooses the work: 1 and 3 insert through the two presenter methods, 2
        // queries and reports the result to JS, 4 deletes.
        if (writeState && readState) {
            int action = calendarAction;
            if (action == 1) {
                insertCalendarEvent();
            } else if (action == 3) {
                insertCalendarEvent1();
            } else if (action == 2) {
                // 判断查询结果是否成功
                getCalendarRemind(new ICalendarStatuCallBack() {
                    @Override
                    public void onFail(int code, String message) {
                        if (!isAdded()) {
                            return;
                        }
                        JavaCallJsUtil.notifyCalendarRemind(false, webView);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (!isAdded()) {
                            return;
                        }
                        // An empty result counts as no reminder found.
                        JavaCallJsUtil.notifyCalendarRemind(!TextUtils.isEmpty(result), webView);
                    }
                });
            } else if (action == 4) {
                WebRequestPresenter requestPresenter = presenter;
                if (requestPresenter != null) {
                    requestPresenter.deleteCalendarRemind(this, webView);
                }
            }
        } else if (calendarAction == 2) {
            JavaCallJsUtil.notifyCalendarRemind(false, webView);
        } else {
            PermissionDialog.reCheckCalenderPermission(getActivity(), 106, null);
        }
    }

    /**
     * Blanks the page by reopening and closing the document, so a half-loaded page does not sit
     * behind the error view.
     */
    private void clearWebContent() {
        WebView view = this.webView;
        if (view != null) {
            view.evaluateJavascript("javascript:document.open();document.close();", null);
        }
    }

    /**
     * Sends the right-icon callback to JS first, then opens rightIconUrl: non-http values go
     * through the deep-link interpreter, http ones load in this WebView.
     */
    private void clickSign() {
        if (!isAdded()) {
            return;
        }
        JavaCallJsUtil.callbackById(rightIconCallbackId, webView);
        if (TextUtils.isEmpty(rightIconUrl)) {
            return;
        }
        if (!rightIconUrl.startsWith("http") && !rightIconUrl.startsWith("https")) {
            new DeepLinkInterpreter(rightIconUrl).operate(getActivity(), null);
        } else {
            loadUrlInView(webView, rightIconUrl);
        }
        // Credit-history links are counted under a fixed label, others under the right-icon text.
        if (rightIconUrl.contains("store/credit-history")) {
            StatisticsUtil.nagvationClk("\u79ef\u5206", "");
        } else {
            StatisticsUtil.nagvationClk(rightIconText, "");
        }
    }

    /**
     * Only short-link URLs; 500 ms after a native route has taken over, the WebBrowserActivity2
     * host is finished without animation.
     */
    private void closeShortLinkPage() {
        if (HostDomainCenter.isOpdwzUrl(receivedUrl)) {
            MainLooper.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() instanceof WebBrowserActivity2) {
                        ((WebBrowserActivity2) getActivity()).finishActivityNoAnimation();
                    }
                }
            }, 500L);
        }
    }

    /**
     * Returns true when the caller must stop because the transparent host was finished.
     */
    private boolean finishFullScreenTransparentWebActivity() {
        if (fullScreenTransparent) {
            ToastUtil.show(context, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
            if (getActivity() instanceof TransparentWebBrowserActivity2) {
                ((TransparentWebBrowserActivity2) getActivity()).finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Two-level pages only: the error path paints bgColor, falling back to the card background
     * color, and page finish makes the content transparent again.
     */
    private void setContentBackground(boolean fullscreen) {
        if (isNotTwoLevelPage()) {
            return;
        }
        if (fullscreen) {
            if (!TextUtils.isEmpty(bgColor)) {
                contentLayout.setBackgroundColor(ColorParseUtilKt.parseColorOrDefault(bgColor, getBackgroundColorInt()));
            }
        } else {
            contentLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * An empty calendar JSON fails with code 300 before CalendarProxy is called; otherwise both
     * results are relayed to the caller's callback.
     */
    private void getCalendarRemind(final ICalendarStatuCallBack callback) {
        WebRequestPresenter requestPresenter = presenter;
        String calendarString;
        if (requestPresenter != null) {
            calendarString = requestPresenter.getCalendarJson();
        } else {
            calendarString = null;
        }
        if (TextUtils.isEmpty(calendarString)) {
            callback.onFail(300, getResources().getString(R.string.webbrowser_calendar_insert_title));
            return;
        }
        CalendarProxy.getInstance().getCalendarRemind(context, calendarString, new ICalendarStatuCallBack() {

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }

            @Override
            public void onSuccess(String res) {
                if (callback != null) {
                    callback.onSuccess(res);
                }
            }
        });
    }

    /**
     * Chooses the retry handler by whether a WebView exists yet.
     */
    @NonNull
    private View.OnClickListener getReloadListener() {
        if (webView == null) {
            return netClickListener;
        }
        return reloadClickListener;
    }

    private String getToolBarTitleText() {
        return getActivity() instanceof WebBrowserActivity2
                ? ((WebBrowserActivity2) getActivity()).getToolBarTitleText() : "";
    }

    /**
     * Requests the config group, reads dark-mode switches synchronously from the current values,
     * observes the group for later updates, and reads the cache switch last; all of this runs in
     * onCreate, before any WebView is created.
     */
    private void getWebConfig() {
        CommonGlobalConfigViewModel instance = CommonGlobalConfigViewModel.INSTANCE;
        IConfigViewModel configViewModel = instance.getConfigViewModel();
        if (configViewModel == null) {
            return;
        }
        configViewModel.requestConfig(configName);

        // The night-mode-off preference defaults to false here, so dark support is on unless the
        // user turned it off.
        boolean isDarkModelOn = !SpUtil.getBoolean("store_app_night_mode_off", false);
        try {
            String darkJs = instance.getStringConfig(configName, "WEB_OPEN_DARK_JS", "1");
            String darkModel = instance.getStringConfig(configName, "WEB_OPEN_DARK", "1");
            //WEB_OPEN_DARK: 强制网页深色模式 0=>不启用 1=>启用
            //WEB_OPEN_DARK_JS: 通过JS控制网页深色 0=>不启用 1=>启用
            if (Objects.equals(darkJs, "1") && isDarkModelOn) {
                darkJsEnabled = true;
                WebReporter reporter = this.webReporter;
                if (reporter != null) {
                    reporter.setOpenDarkJs(true);
                }
            } else {
                darkJsEnabled = false;
                WebReporter reporter = this.webReporter;
                if (reporter != null) {
                    reporter.setOpenDarkJs(false);
                }
            }
            if (Objects.equals(darkModel, "1") && isDarkModelOn) {
                darkModeEnabled = true;
            } else {
                darkModeEnabled = false;
            }
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }

        // Observed with this fragment as lifecycle owner, so updates stop once it is destroyed.
        configViewModel.getConfigLiveData().observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> stringStringMap) {
                try {
                    if (stringStringMap.containsKey("WEB_NATIVE_ERROR_CODE")) {
                        // "404, 500" becomes ["404","500"]; the list replaces the built-in 405 and
                        // 406 exemption in receivedError.
                        String[] errorcodes = stringStringMap.get("WEB_NATIVE_ERROR_CODE").split(",");
                        errorCodes = new ArrayList<>();
                        for (int i = 0; i < errorcodes.length; i++) {
                            errorCodes.add(errorcodes[i].trim());
                        }
                    }
                } catch (Exception e) {
                    DataReportUtilKt.reportException(e);
                    e.printStackTrace();
                }
                try {
                    if (stringStringMap.containsKey("WEB_RETRY_SETTING")) {
                        // "300, 600" becomes {300, 600}; the array is assigned only after every
                        // part parses, so one bad number keeps the old intervals.
                        String[] intervals = stringStringMap.get("WEB_RETRY_SETTING").split(",");
                        int[] intervalInts = new int[intervals.length];
                        for (int i = 0; i < intervals.length; i++) {
                            intervalInts[i] = Integer.parseInt(intervals[i].trim());
                        }
                        retryIntervals = intervalInts;
                    }
                } catch (Exception e) {
                    DataReportUtilKt.reportException(e);
                    e.printStackTrace();
                }
                try {
                    if (stringStringMap.containsKey("WEB_PAGE_UNVISIBLE_TIME")) {
                        String unvisibleStr = stringStringMap.get("WEB_PAGE_UNVISIBLE_TIME");
                        Objects.requireNonNull(unvisibleStr);
                        long time = Long.parseLong(unvisibleStr);
                        // Zero or negative values are ignored, so the static default stays.
                        if (time > 0L) {
                            unvisibleTime = time;
                        }
                    }
                } catch (Exception e) {
                    DataReportUtilKt.reportException(e);
                }
                try {
                    if (stringStringMap.containsKey("WEB_CACHE_SIZE")) {
                        String sizeStr = stringStringMap.get("WEB_CACHE_SIZE");
                        Objects.requireNonNull(sizeStr);
                        int size = Integer.parseInt(sizeStr);
                        if (size > 0) {
                            // Only positive sizes reach the pool.
                            WebViewPool.Companion.getInstance().setPoolSize(size);
                        }
                    }
                } catch (Exception e) {
                    DataReportUtilKt.reportException(e);
                    e.printStackTrace();
                }
            }
        });

        // Read after the observer is set up, from values already present; it is passed to the pool
        // when initWebView creates a new WebView.
        cacheClosed = CommonGlobalConfigViewModel.INSTANCE.getSwitchConfig(configName, "WEB_CACHE_CLOSE", cacheClosed);
    }

    /**
     * The PayTask is made once per fragment; payInterceptorWithUrl returns whether the SDK took
     * over the URL.
     */
    private boolean handleAlipayNative(final WebView view, String url) {
        if (payTask == null) {
            payTask = new PayTask(getActivity());
        }
        return payTask.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                final String returnUrl = result.getReturnUrl();
                // The result is posted to the view's thread before loading the return URL and
                // notifying JS; a result code of "9000" is reported as success.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(returnUrl)) {
                            loadUrlInView(view, returnUrl);
                        }
                        notifyAlipay("9000".equals(result.getResultCode()));
                    }
                });
            }
        });
    }

    /**
     * Runs only while attached, and passes the login requirement and received URL so the
     * maintainer can reload as needed.
     */
    private void handleLoginResult() {
        if (isAdded() && getActivity() != null) {
            WebViewNavigationMaintainer maintainer = navigationMaintainer;
            if (maintainer != null) {
                maintainer.handleLoginResult(receivedUrl, openByNewBrowser, needLogin);
            }
        }
    }

    /**
     * Closes a full-screen video: the custom view hides at once, then after 200 ms the holder
     * slides right by its width over 300 ms; nothing happens if the holder already has an
     * Animation set.
     */
    private void hideCustomView() {
        if (customView != null && getActivity() != null) {
            final View holder = fullscreenHolder;
            if (holder != null && holder.getAnimation() == null) {
                View view = customView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                holder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.animate().translationX(holder.getWidth()).setDuration(300L)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // At slide end the WebView shows again, the holder leaves
                                        // the decor view and the custom view fields are cleared,
                                        // which lets showCustomView accept a new view.
                                        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                                            WebViewUtil.INSTANCE.setFullscreenFlag(requireActivity(), true);
                                            View customView = WebBrowserFragment2.this.customView;
                                            View webView = WebBrowserFragment2.this.webView;
                                            if (customView != null) {
                                                customView.setVisibility(View.GONE);
                                            }
                                            if (webView != null) {
                                                webView.setVisibility(View.VISIBLE);
                                            }
                                            ViewGroup decorView = (FrameLayout) getActivity().getWindow().getDecorView();
                                            if (fullscreenHolder != null) {
                                                decorView.removeView(fullscreenHolder);
                                            }
                                            fullscreenHolder = null;
                                            WebBrowserFragment2.this.customView = null;
                                        }
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // At slide start the WebChromeClient is told the view is
                                        // hidden, the saved scroll is restored and the screen goes
                                        // back to portrait.
                                        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                                            if (customViewCallback != null) {
                                                customViewCallback.onCustomViewHidden();
                                            }
                                            WebView webView = WebBrowserFragment2.this.webView;
                                            if (webView != null) {
                                                webView.evaluateJavascript("window.scrollTo(0, " + scrollY + ")", null);
                                            }
                                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                }).start();
                    }
                }, 200L);
            }
        }
    }

    /**
     * forceDark is true only when the URL has no nightModelEnable parameter, its host allows
     * forcing dark, and the night-mode-off preference is false; this check defaults that
     * preference to true, so a missing preference gives false.
     */
    private void initConfig() {
        boolean forceDark;
        if (TextUtils.isEmpty(Uri.parse(receivedUrl).getQueryParameter("nightModelEnable")) && HostDomainCenter.allowForceDark(receivedUrl)) {
            forceDark = true;
            if (SpUtil.getBoolean("store_app_night_mode_off", true)) {
                forceDark = false;
            }
        } else {
            forceDark = false;
        }
        this.forceDark = forceDark;
        // Also picks up isExpanded from the URL for gradient navigation.
        updateStatusBarByUrl(receivedUrl);
    }

    /**
     * Subscribed on the main thread; the Disposable from onSubscribe is kept so onDestroyView can
     * dispose it.
     */
    private void initRxBus() {
        rxEvents = RxBus.get().register(RxBus.Event.class);
        rxEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<RxBus.Event>() {

            @Override
            public void onNext(RxBus.Event event) {
                if (event.tag.equals("loginSUCCESS")) {
                    // Login results are not handled here on devices where isThreeBrand is true.
                    if (!DeviceInfoUtil.isThreeBrand()) {
                        handleLoginResult();
                    }
                } else if (event.tag.equals("share") && event.o instanceof ShareResultBean) {
                    // Share results go only to the WebBrowserActivity2 on top, so a result is not
                    // handled by several open web pages.
                    boolean isTop = ActivityCollectionManager.Companion.getInstance()
                            .isActivityTop(getActivity(), WebBrowserActivity2.class.getName());
                    if (getActivity() != null && isTop) {
                        ShareResultBean shareResult = (ShareResultBean) event.o;
                        // Result 0 counts as success and is pushed to the server through the
                        // presenter.
                        if (shareResult.getResult() == 0 && presenter != null) {
                            presenter.pushShareResult();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(GsonUtils.toJsonString(event.o));
                            // The whole result object is returned to the JS callback stored by
                            // shareFromJs.
                            JavaCallJs.callback(javaCallJs, true, jsonObject, null);
                        } catch (JSONException e) {
                            DataReportUtilKt.reportException(e);
                        }
                        // 只有来自H5的分享才会有shareTitle
                        if (!TextUtils.isEmpty(shareTitle)) {
                            if (shareBean != null) {
                                List<Pair<String, String>> otherData = shareBean.getOtherReportData();
                                Map<String, String> otherReportData = new HashMap<>();
                                if (otherData != null) {
                                    for (Pair<String, String> pair : otherData) {
                                        otherReportData.put(pair.getFirst(), pair.getSecond());
                                    }
                                }
                                StatisticsUtil.shareResult(shareUrl, sharePlatform, shareTitle, sharePosition,
                                        shareResult.getResult() == 0, !TextUtils.isEmpty(sharePlainText), otherReportData);
                            } else {
                                StatisticsUtil.shareResult(shareUrl, sharePlatform, shareTitle, sharePosition,
                                        shareResult.getResult() == 0, !TextUtils.isEmpty(sharePlainText));
                            }
                        }
                    }
                } else if (event.tag.equals("location")) {
                    ActivityStartUtil.startServiceNetActivity(getActivity());
                } else if (event.tag.equals("web_call_back_from_rn")) {
                    LogUtils logUtils = LogUtils.INSTANCE;
                    logUtils.info(TAG, "\u4eceRN \u9875\u9762 \u83b7\u53d6\u5230\u7684\u6570\u636e\u4e3a \uff1a" + event.o);
                    Object data = event.o;
                    // Only a map with callback "redEnvelopeRain" is forwarded; its data goes to
                    // the page's getCalendar function and the returned value is ignored.
                    if (data instanceof Map) {
                        Map map = (Map) data;
                        if ("redEnvelopeRain".equals(map.get("callback"))) {
                            String dataJson = GsonUtils.toJsonString(map.get("data"));
                            logUtils.info(TAG, "\u7ea2\u5305\u96e8\u6570\u636e \u83b7\u53d6\u5230\u7684  data\u6570\u636e \uff1a" + dataJson);
                            JavaCallJs.evaluate(webView, "OPPO_MODULE_FN['app'].getCalendar", dataJson, new ValueCallback() {
                                @Override
                                public void onReceiveValue(Object value) {
                                }
                            });
                        }
                    }
                } else if (event.tag.equals("marketingPopupActionForHost")) {
                    LogUtils logUtils = LogUtils.INSTANCE;
                    logUtils.info(WebViewConstants.webTagPrefix + "MarketingPopup_", "webBrowser,event:" + event);
                    // Marketing popup status is passed to the page's updateMarketingStatus.
                    JavaCallJs marketingJs = JavaCallJs.create(webView, "'updateMarketingStatus'");
                    String jsonString = GsonUtils.toJsonString(event.o);
                    try {
                        JSONObject resultObj = new JSONObject(jsonString);
                        logUtils.debug(TAG, "setMarketingInfo! resultObj:$resultObj");
                        marketingJs.invoke(true, resultObj, "0");
                    } catch (JSONException ex) {
                        LogUtils.INSTANCE.error(TAG, "setMarketingInfo! JSONException:" + ex.getMessage());
                    }
                } else if (event.tag.equals("postEvent")) {
                    LogUtils.INSTANCE.info(TAG, "send event to H5, resultObj:" + event);
                    // The event payload must be a JSONObject whose data field is itself a
                    // JSONObject; that field is sent to the page's postEvent.
                    JSONObject resultObj = (JSONObject) event.o;
                    try {
                        JSONObject data = (JSONObject) resultObj.get("data");
                        JavaCallJs.create(webView, "'postEvent'").invoke(true, data, "0");
                    } catch (JSONException ex) {
                        LogUtils.INSTANCE.error(TAG, "postEvent! JSONException:" + ex.getMessage());
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxDisposable = d;
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    //H5页面的常规功能
    private void initView(View parentView) {
        // Sets up views, then subscribes to RxBus and starts the first load through
        // checkNetBeforeLoadUrl; the views must be found first because that load can show the
        // state view or add the WebView to webviewContainer.
        actionBarLayout = (FrameLayout) parentView.findViewById(R.id.web_action_bar);
        actionTitle = (TextView) parentView.findViewById(R.id.web_action_title);
        // Two-level pages show their own action bar, sized to the status bar plus 50 dp.
        if (!isNotTwoLevelPage()) {
            actionBarLayout.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) actionBarLayout.getLayoutParams();
            layoutParams.height = SystemUiHelper.getStatusBarHeight(ContextGetter.getContext()) + DisplayUtil.dip2px(50.0F);
            actionBarLayout.setLayoutParams(layoutParams);
        }

        contentLayout = (ViewGroup) parentView.findViewById(R.id.rl_content);
        if (transparent) {
            contentLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        initRxBus();
        webviewContainer = (LinearLayout) parentView.findViewById(R.id.browser_layout);
        cartText = (TextView) parentView.findViewById(R.id.web_cart_text);
        dividerLine = (ImageView) parentView.findViewById(R.id.divider_line);
        shareButton = (ImageView) parentView.findViewById(R.id.browser_toolbar_share);
        backButton = (ImageView) parentView.findViewById(R.id.browser_toolbar_back);
        toolbar = (ConstraintLayout) parentView.findViewById(R.id.browser_toolbar);

        progressBar = (ProgressBar) parentView.findViewById(R.id.progress_bar_browser);
        // INVISIBLE keeps the bar's space in the layout when progress is turned off.
        progressBar.setVisibility(needLoadingProgress() ? View.VISIBLE : View.INVISIBLE);

        stateView = (OStoreStateView) parentView.findViewById(R.id.loading_view);
        cartBg = (LinearLayout) parentView.findViewById(R.id.cart_bg);
        stateView.hideStateView();
        // The state view's retry action uses whichever reload listener fits the current WebView
        // state.
        stateView.initView("Page_WebBrowser", true, null, new Function2<String, String, Unit>() {
            @Override
            public Unit invoke(String s, String s2) {
                getReloadListener().onClick(stateView);
                return null;
            }
        });
        // First load attempt; it may create the WebView, so this must follow the views found
        // above.
        checkNetBeforeLoadUrl(receivedUrl);
        shareButton.setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View v) {
                if (!isAdded()) {
                    return;
                }
                JavaCallJsUtil.notifyShare("success", webView);
            }
        });
        backButton.setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View v) {
                notifyJsBackEvent();
            }
        });
    }

    /**
     * Starts the poster thread once per fragment and binds a PosterHandlerCallback for this
     * fragment to its looper.
     */
    private void initWorkerThread() {
        if (posterThread == null) {
            posterThread = new HandlerThread("poster handler");
            posterThread.start();
            posterHandler = new Handler(posterThread.getLooper(), new PosterHandlerCallback(this));
        }
    }

    /**
     * Write path for calendar action 1; the presenter gets this fragment and the WebView so it can
     * report back to the page.
     */
    private void insertCalendarEvent() {
        if (!isAdded()) {
            return;
        }
        WebRequestPresenter requestPresenter = presenter;
        if (requestPresenter != null) {
            requestPresenter.insertCalendarEvent(this, webView, 2);
        }
    }

    /**
     * Write path for calendar action 3, used by the calendar remind dialog.
     */
    private void insertCalendarEvent1() {
        if (!isAdded()) {
            return;
        }
        WebRequestPresenter requestPresenter = presenter;
        if (requestPresenter != null) {
            requestPresenter.insertCalendarEvent1(this, webView, 1);
        }
    }

    /**
     * Returns true when the RN service takes the URL. The cart URL inside the cart fragment and
     * the URL the page was opened with are never handed off, so a page cannot route its own start
     * URL away.
     */
    private boolean isHandlerByRn(String url) {
        ICartService cartService = HTAliasRouter.getInstance().getService(ICartService.class);
        if (cartService != null && cartService.getCartFragmentClass() != null
                && cartService.getCartFragmentClass() == getClass() && url.contains("/cn/app/cart/index")) {
            return false;
        }
        if (url != null && url.equals(receivedUrl)) {
            return false;
        }
        Context context = getContext();
        IRNService service = this.rnService;
        String route = HTAliasRouter.getInstance().resolveUrl(url); // null: no route (a web page), nothing for RN
        return service != null && context != null && route != null
                && service.interceptRouter(context, HTAliasRouter.getInstance().build(route));
    }

    /**
     * Asks the user service to log in if needed; on success it writes cookies and loads the URL
     * only while attached, with a WebView and needLogin still set. Failure posts loginFail on
     * RxBus.
     */
    private void isLogin(final String url, final Map<String, String> params) {
        IStoreUserService userService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (userService != null) {
            userService.loginIfNeeded(true, new LoginCallBack() {
                @Override
                public void loginFailed() {
                    RxBus.get().post(new RxBus.Event("loginFail", ""));
                }

                @Override
                public void loginSuccess(@NonNull AccountInfo accountInfo) {
                    if (isAdded() && getActivity() != null && webView != null && !TextUtils.isEmpty(url) && needLogin) {
                        setCookie();
                        loadUrlByWebView(url, params);
                    }
                }
            });
        }
    }

    /**
     * The dialog is built once, so its share bean and info come from the first call until
     * onConfigurationChanged rebuilds it; item 92 is dispatched with share type 2 and other items
     * with 1. A poster request follows each show.
     */
    private void showPosterShare(ShareBean shareBean) {
        if (getContext() == null) {
            return;
        }
        if (posterDialog == null) {
            posterDialog = new PosterShareDialog(getContext(), false);
            posterDialog.setShareBean(shareBean);
            posterDialog.setOnShareClick(new OnPosterItemClickListener() {
                @Override
                public boolean onItemClick(int item, ShareBean shareBean) {
                    sharePlatform = item;
                    shareModel.dispatchShare(item == 92 ? 2 : 1, shareBean);
                    return true;
                }
            });
            posterDialog.setShareInfo(shareTitle, sharePosition, shareUrl);
        }
        posterDialog.show();
        getPosterUrl();
    }

    /**
     * A pending skipNextLoad swallows this call. With no params and no cart URL the WebView
     * reloads instead of loading the URL, and about:blank is never loaded but is still pushed to
     * history.
     */
    private void loadUrlByWebView(String url, Map<String, String> params) {
        if (skipNextLoad) {
            skipNextLoad = false;
            return;
        }
        if (!"about:blank".equals(url) && webView != null) {
            if (params == null && !url.contains("cart/index")) {
                webView.reload();
            } else {
                loadUrlWithHeaders(webView, url, params);
                // Loading the URL that a deep link was waiting for clears the pending flag.
                if (url.equals(H5DeepLinkResumeUtilV2.pendingUrl)) {
                    H5DeepLinkResumeUtilV2.pending = false;
                }
            }
        }
        WebViewNavigationMaintainer maintainer = navigationMaintainer;
        if (maintainer != null) {
            maintainer.pushHistory(url);
        }
    }

    /**
     * Tells the page the payment outcome as payStatus "1" or "0".
     */
    private void notifyAlipay(boolean success) {
        BaseWebView view = this.webView;
        if (view != null) {
            JavaCallJs js = JavaCallJs.create(view, "'notifyAlipay'");
            JSONObject resultObj = new JSONObject();
            try {
                resultObj.put("payStatus", success ? "1" : "0");
            } catch (JSONException e) {
                DataReportUtilKt.reportException(e);
            }
            js.invoke(true, resultObj, "0");
        }
    }

    /**
     * Uses the maintainer's close handling when it exists; otherwise it finishes the activity and
     * hides the keyboard.
     */
    private void notifyJsCloseEvent() {
        WebViewNavigationMaintainer maintainer = navigationMaintainer;
        if (maintainer != null) {
            maintainer.handleCloseKey((AppCompatActivity) getActivity());
        } else {
            WebViewNavigationMaintainer.finishAndHideKeyboard((AppCompatActivity) getActivity(), webView);
        }
    }

    /**
     * Clears the error background, applies a default title unless a bean was already set or the
     * page is a product page, and applies the current color scheme by JS.
     */
    private void pageFinished(WebView view, String url) {
        if (isAdded() && getActivity() != null) {
            setContentBackground(false);
            if (!menuDefault && !PatternUtil.find(url, "/product/index[\\s\\S]*")) {
                setDefaultMenu(view);
            }
            if (darkJsEnabled && view != null && getContext() != null) {
                String mode = ModeUtils.INSTANCE.currentMode(getContext());
                DarkModeUtils.INSTANCE.applyColorScheme(view, mode);
            }
        }
    }

    /**
     * Resets per-page state: reporter flags, a task center reload when due, loading title, menu
     * and cached titles, current URL, top-right control, state view, tab ids and the activity
     * title.
     */
    private void pageStarted(WebView view, String url, Bitmap favicon) {
        if (isAdded() && getActivity() != null) {
            webReporter.setOpenDarkJs(darkJsEnabled);
            webReporter.setWebPreload(preload);
            webReporter.callLcpJavaScriptAndGetResult(view);
            if (taskCenterReload && !TextUtils.isEmpty(url) && url.contains("taskCenter/index")) {
                webView.reload();
                taskCenterReload = false;
            }
            loadingText = "\u52a0\u8f7d\u4e2d...";
            // The loading text is skipped for the online-service host.
            if (!TextUtils.isEmpty(url) && !url.contains("https://service-online.example")) {
                NavigationWidgetBean widget = this.navigationWidget;
                if (widget != null && widget.getTitleText() != null) {
                    this.navigationWidget.setTitle(loadingText);
                }
            }
            menuTitle = null;
            cachedTitle = null;
            updateCurrentUrl(view.getUrl());
            // An empty control bean resets the top-right item for the new page.
            setTopRightControl(new TopRightControlBean());
            if (stateView.getVisibility() == View.VISIBLE && isAdded()) {
                stateView.hideStateView();
            }
            tabContents = null;
            menuDefault = false;
            setH5Title("");
        }
    }

    /**
     * Splits the query by & and = without decoding: "a=1&b&c=2=3" gives {a:"1", b:"", c:"2"}. A
     * URL with no query leaves an empty map.
     */
    private void parseUrl(String url) {
        Uri uri = Uri.parse(url);
        urlPath = uri.getPath();
        String query = uri.getQuery();
        urlParams = new HashMap<>();
        Map<String, String> paramMap = new HashMap<>();
        if (query != null) {
            String[] params = query.split("&");
            for (String p : params) {
                String[] spl = p.split("=");
                if (spl.length > 1) {
                    paramMap.put(spl[0], spl[1]);
                } else if (spl.length == 1) {
                    paramMap.put(spl[0], "");
                }
            }
            urlParams = paramMap;
        }
    }

    /**
     * With network, a code in the config list, or 405 or 406 when no list exists, is only
     * reported; other codes clear the page and start the retry cycle. Without network the network
     * error view is shown and the report's error type is 2.
     */
    private void receivedError(WebView view, int errorCode, String description, String failingUrl, int multipleKey) {
        LogUtils.INSTANCE.debug(TAG, "receivedError: error description = " + description + ",errorCode = " + errorCode);
        if (!isAdded()) {
            return;
        }
        int errorType = 1;
        // Two-level pages get the solid background so the error view is not drawn over a
        // transparent area.
        setContentBackground(true);
        if (ConnectivityManagerProxy.checkNetworkState(context)) {
            List<String> codes = errorCodes;
            if (codes != null) {
                if (!codes.contains(String.valueOf(errorCode))) {
                    showNativeErrorPage();
                }
            } else if (errorCode != 405 && errorCode != 406) {
                showNativeErrorPage();
            }
        } else {
            clearWebContent();
            if (finishFullScreenTransparentWebActivity()) {
                return;
            }
            stateView.showNetWorkError(null);
            errorType = 2;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(description)) {
            stringBuilder.append(description);
        } else {
            stringBuilder.append("description is null");
        }
        // The report also carries the background color that was in use.
        stringBuilder.append(",").append(TextUtils.isEmpty(bgColor) ? "color is null" : "color is " + bgColor);
        WebViewReportUtil.INSTANCE.reportLoadError(failingUrl, multipleKey, errorType, stringBuilder.toString());
    }

    /**
     * On API 23 and above the platform scroll listener passes the change newScrollY - oldScrollY;
     * older versions use the WebView's own callback with dy. Both update the status bar alpha and
     * the toolbar state, and exceptions are caught so scrolling cannot crash.
     */
    private void scrollWebview() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int newScrollY, int oldScrollX, int oldScrollY) {
                    try {
                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                            // BaseActivity hosts also shift their app bar and toolbar by the new
                            // scroll offset.
                            ActionBarToolBarMaintainer.updateToolbarOffset(((BaseActivity) getActivity()).getAppBar(),
                                    ((BaseActivity) getActivity()).getToolbar(), newScrollY);
                        }
                        if (webView != null) {
                            updateStatusBarAlpha();
                            updateScrollState(webView.getScrollY(), newScrollY - oldScrollY);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            webView.setOnScrollChangedCallback(new CrashCatchWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int dx, int dy) {
                    try {
                        if (webView != null) {
                            updateStatusBarAlpha();
                            updateScrollState(webView.getScrollY(), dy);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Writes cookies for the URL the page was opened with.
     */
    private void setCookie() {
        WebViewUtil.INSTANCE.setWriteCookie(context, receivedUrl);
    }

    /**
     * Each child of the widget's bottom layout whose tag is a String sends that tag to JS as a
     * callback id when tapped; other children send an empty id.
     */
    private void setCustomClick() {
        NavigationWidgetBean widget = this.navigationWidget;
        if (widget != null && widget.getBottomLayout() != null) {
            int count = this.navigationWidget.getBottomLayout().getChildCount();
            if (count <= 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                View v = this.navigationWidget.getBottomLayout().getChildAt(i);
                if (v != null) {
                    final String callbackId = v.getTag() != null && v.getTag() instanceof String
                            ? v.getTag().toString() : "";
                    v.setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
                        @Override
                        public void onNoFastClick(View view) {
                            if (!isAdded()) {
                                return;
                            }
                            JavaCallJsUtil.callbackById(callbackId, webView);
                        }
                    });
                }
            }
        }
    }

    /**
     * Starts from the host activity's title bean or an empty one, forces the back icon and picks a
     * title: the online-service string for that host, else the page title, else the last received
     * title, skipping values isNotWebTitle rejects.
     */
    private void setDefaultMenu(WebView view) {
        if (view != null && getActivity() != null) {
            ClientTitleBean clientTitleBean;
            FragmentActivity activity = getActivity();
            if (activity instanceof WebBrowserActivity2) {
                clientTitleBean = ((WebBrowserActivity2) activity).getClientTitle();
            } else {
                clientTitleBean = null;
            }
            if (clientTitleBean == null) {
                clientTitleBean = new ClientTitleBean();
            }
            clientTitleBean.setNeedBackIcon(true);
            clientTitleBean.setIsGradientNav(gradientNav);
            if (view.getUrl() != null && view.getUrl().startsWith("https://service-online.example")) {
                webTitle = getString(R.string.webbrowser_online_service);
                clientTitleBean.setTitle(webTitle);
            } else if (!TextUtils.isEmpty(view.getTitle())) {
                String title = view.getTitle();
                if (WebViewUtil.INSTANCE.isNotWebTitle(title)) {
                    clientTitleBean.setTitle(title);
                }
            } else if (!TextUtils.isEmpty(webTitle) && WebViewUtil.INSTANCE.isNotWebTitle(webTitle)) {
                clientTitleBean.setTitle(webTitle);
            }
            // Applying the bean also sets menuDefault, so this runs at most once per page until
            // the next page start.
            applyTitleBean(false, clientTitleBean);
            updateStatusBar(statusBarStyle);
        }
    }

    /**
     * Only a WebBrowserActivity2 host gets the received title.
     */
    private void setToolbarTitle() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof WebBrowserActivity2) {
            WebBrowserActivity2 ctx = (WebBrowserActivity2) getActivity();
            ctx.setTitle(webTitle);
        }
    }

    /**
     * Product pages hide the navigation widget and keep the toolbar. Other pages hide the toolbar,
     * show the widget and push the progress bar down by 50 dp plus the navigation type height; the
     * container padding is added only in light mode.
     */
    private void setWebviewContainerLayoutParams() {
        int navigationScreenTypeHeight;
        if (requireActivity() instanceof WebBrowserActivity2) {
            navigationScreenTypeHeight = ((WebBrowserActivity2) requireActivity())
                    .getNavigationScreenTypeHeight(requireActivity());
        } else {
            navigationScreenTypeHeight = 0;
        }
        if (!TextUtils.isEmpty(receivedUrl)) {
            productPage = PatternUtil.find(receivedUrl, "/product/index[\\s\\S]*");
            if (productPage) {
                navigationWidget.getRootLayout().setVisibility(View.GONE);
                toolbarHidden = false;
            } else {
                View progress = this.progressBar;
                if (progress != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) progress.getLayoutParams();
                    layoutParams.setMargins(0,
                            DisplayUtil.dip2px(ContextGetter.getContext(), 50.0F) + navigationScreenTypeHeight, 0, 0);
                    this.progressBar.setLayoutParams(layoutParams);
                }
                navigationWidget.getTitleText().setVisibility(View.VISIBLE);
                navigationWidget.getRootLayout().setVisibility(View.VISIBLE);
                toolbarHidden = true;
                toolbar.setVisibility(View.GONE);
                if (!COUIDarkModeUtil.isNightMode(getActivity())) {
                    webviewContainer.setPadding(0, DisplayUtil.dip2px(ContextGetter.getContext(), 50.0F) + navigationScreenTypeHeight, 0, 0);
                }
            }
        }
    }

    /**
     * A second custom view while one is shown is rejected by hiding it at once. Otherwise the
     * scroll offset is saved, the view is placed full-screen in the decor view and, after the
     * first layout, it grows from 0.6 to full scale.
     */
    private void showCustomView(final View view, final WebChromeClient.CustomViewCallback callback) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (customView != null && callback != null) {
            callback.onCustomViewHidden();
            return;
        }
        webView.evaluateJavascript("(function () {\n" +
                "    if (document.documentElement && document.documentElement.scrollTop) {\n" +
                "        return document.documentElement.scrollTop\n" +
                "    } else if (document.body) {\n" +
                "        return document.body.scrollTop\n" +
                "    }\n" +
                "    return 0\n" +
                "}())", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                try {
                    scrollY = Float.parseFloat(value);
                } catch (Exception e) {
                    DataReportUtilKt.reportException(e);
                }
            }
        });

        ViewGroup decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        fullscreenHolder = new FullscreenHolder(getActivity());
        fullscreenHolder.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        decorView.addView(fullscreenHolder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        view.setVisibility(View.GONE);
        view.setScaleX(0.6f);
        view.setScaleY(0.6f);

        fullscreenHolder.setAlpha(0.6f);
        fullscreenHolder.animate().alpha(1f).setDuration(260L).start();

        final FullscreenHolder holder = fullscreenHolder;
        holder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // customView and its callback are set only in the layout callback, so until the
                // first layout another show is not rejected.
                customView = view;
                customViewCallback = callback;
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                WebViewUtil.INSTANCE.setFullscreenFlag(requireActivity(), false);
                view.setVisibility(View.VISIBLE);
                view.animate().scaleX(1f).scaleY(1f).setDuration(300L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            }
        });
    }

    /**
     * Retries on a timer while resumed: with the default intervals, failures 1 to 3 reload after
     * 500, 1000 and 1500 ms, and the fourth shows the network error view. Only the reload listener
     * resets retryCount.
     */
    private void showNativeErrorPage() {
        clearWebContent();
        View progress = this.progressBar;
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        int[] timeDistance = this.retryIntervals;
        if (!isPaused) {
            int count = this.retryCount;
            if (count < timeDistance.length) {
                try {
                    int timePeriod = timeDistance[count];
                    LogUtils.INSTANCE.info(TAG, "\u91cd\u8bd5 \u9700\u8981\u5ef6\u8fdf \u7684 \u65f6\u95f4\u95f4\u9694 " + timePeriod
                            + "  \u65f6\u95f4\u6570\u7ec4: " + this.retryIntervals);
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadH5();
                        }
                    }, timePeriod);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.retryCount++;
                return;
            }
        }
        // Full-screen transparent hosts are finished instead of showing the error view.
        if (finishFullScreenTransparentWebActivity()) {
            return;
        }
        stateView.showNetWorkError(null);
    }

    private void updateCurrentUrl(String currentUrl) {
        updateCurrentUrl(currentUrl, false);
    }

    /**
     * Empty styles do nothing. In gradient mode "1" gives white and "2" black status-bar text;
     * otherwise a WebBrowserActivity2 host gets "dark" or "light" navigation.
     */
    private void updateStatusBar(String style) {
        if (TextUtils.isEmpty(style)) {
            return;
        }
        FragmentActivity ctx = getActivity();
        if (ctx == null) {
            return;
        }
        if (gradientNav) {
            if ("1".equals(style)) {
                SystemUiHelper.setStatusBarTextWhite(ctx);
            } else if ("2".equals(style)) {
                SystemUiHelper.setStatusBarTextBlack(ctx);
            }
        } else if (ctx instanceof WebBrowserActivity2) {
            if ("1".equals(style)) {
                ((WebBrowserActivity2) ctx).changeNavgationStatu("dark");
            } else if ("2".equals(style)) {
                ((WebBrowserActivity2) ctx).changeNavgationStatu("light");
            }
        }
    }

    /**
     * isExpanded=1 turns gradient navigation on and any other non-empty value turns it off; a
     * missing parameter keeps the current mode.
     */
    private void updateStatusBarByUrl(String url) {
        String queryParameter = Uri.parse(url).getQueryParameter("isExpanded");
        if (!TextUtils.isEmpty(queryParameter)) {
            gradientNav = "1".equals(queryParameter);
        }
        updateStatusBar(statusBarStyle);
    }

    /**
     * Sent to the page from onConfigurationChanged so it can lay itself out again.
     */
    public void callJsOnConfigChange() {
        if (webView != null) {
            LogUtils.INSTANCE.info(TAG, "callJSOnconfigChange=");
            JavaCallJs.create(webView, "'onConfigurationChanged'").invoke(true, new JSONObject(), "0");
        }
    }

    public void reportClosed() {
        webReporter.closed();
    }

    /**
     * Type 0 hides the top-right item, 2 shows it as text, 3 and 4 show two fixed icons, and other
     * types leave it unchanged; lookup failures are reported, not thrown.
     */
    public void setTopRightControl(TopRightControlBean topRightControl) {
        if (!isAdded()) {
            return;
        }
        if (menu == null) {
            return;
        }
        try {
            this.topRightControl = topRightControl;
            if (topRightControl.getType() == 0) {
                menu.findItem(com.heytap.store.base.core.R.id.action_menu4).setIcon(null).setVisible(false);
            } else if (topRightControl.getType() == 2) {
                menu.findItem(com.heytap.store.base.core.R.id.action_menu4).setIcon(null).setVisible(false);
                menu.findItem(com.heytap.store.base.core.R.id.action_menu4).setTitle(topRightControl.getTitle()).setVisible(true).setEnabled(true);
            } else if (topRightControl.getType() == 3) {
                menu.findItem(com.heytap.store.base.core.R.id.action_menu4).setIcon(R.drawable.coui_color_btn_detail).setVisible(true).setEnabled(true);
            } else if (topRightControl.getType() == 4) {
                menu.findItem(com.heytap.store.base.core.R.id.action_menu4).setIcon(R.drawable.icon_scan).setVisible(true).setEnabled(true);
            }
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
        }
    }

    /**
     * Stores the calendar JSON for the presenter, then runs action 4 once permissions are
     * confirmed.
     */
    public void deleteCalendarRemind(String content, JavaCallJs javaCallJs) {
        if (!isAdded()) {
            return;
        }
        WebRequestPresenter requestPresenter = presenter;
        if (requestPresenter != null) {
            requestPresenter.setCalendarJson(content);
        }
        calendarAction = 4;
        checkCalendarPermission();
    }

    public void updateNavigation(JavaCallJs javaCallJs, boolean isTopRight) {
        WebViewNavigationMaintainer maintainer = navigationMaintainer;
        if (maintainer != null) {
            maintainer.loginForJsCallback(javaCallJs, isTopRight);
        }
    }

    /**
     * Keeps the widget, paints a black status bar in night mode, lays out the container and wires
     * the tab, sign, back and share or close controls.
     */
    public void bindNavigationWidget(final NavigationWidgetBean navigationWidget) {
        if (navigationWidget == null) {
            return;
        }
        this.navigationWidget = navigationWidget;
        if (COUIDarkModeUtil.isNightMode(ContextGetter.getContext())) {
            if (tintManager == null && getActivity() != null) {
                tintManager = new SystemBarTintManager(getActivity());
            }
            SystemUiHelper.setStatusBarWebView(getActivity(), tintManager, 1.0F, "#000000");
        }
        setWebviewContainerLayoutParams();
        navigationWidget.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps before the page has loaded, or without tab ids, send nothing; a
                // position outside the id array is ignored.
                String[] contents = tabContents;
                if (!pageLoaded || contents == null) {
                    return;
                }
                int position = tab.getPosition();
                if (position >= 0 && position < contents.length) {
                    JavaCallJsUtil.callbackById(contents[position], webView);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        navigationWidget.getThirdImage().setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View view) {
                clickSign();
            }
        });
        navigationWidget.getSubtitleText().setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View view) {
                clickSign();
            }
        });
        navigationWidget.getFirstImage().setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View view) {
                if (!isAdded()) {
                    return;
                }
                notifyJsBackEvent();
            }
        });
        // On product pages this button shares through JS; otherwise it closes the page when there
        // is no share id, or fetches share info when online.
        navigationWidget.getSecondImage().setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View view) {
                if (!isAdded()) {
                    return;
                }
                if (productPage) {
                    JavaCallJsUtil.notifyShare("success", webView);
                } else if (TextUtils.isEmpty(shareId)) {
                    notifyJsCloseEvent();
                } else if (presenter != null) {
                    StatisticsUtil.nagvationClk("\u5206\u4eab", "");
                    if (!ConnectivityManagerProxy.checkNetworkState(context)) {
                        ToastUtil.show(getActivity(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        return;
                    }
                    presenter.getShareInfo(WebBrowserFragment2.this, shareId, miniProgram);
                }
            }
        });
    }

    /**
     * Stores the calendar JSON and runs the query action 2.
     */
    public void getCalendarRemindJs(String content, @Nullable JavaCallJs javaCallJs) {
        if (!isAdded()) {
            return;
        }
        WebRequestPresenter requestPresenter = presenter;
        if (requestPresenter != null) {
            requestPresenter.setCalendarJson(content);
        }
        calendarAction = 2;
        checkCalendarPermission();
    }

    /**
     * Passes the close request for a half-screen container to the page.
     */
    public void OnCloseHalfScreen() {
        JavaCallJsUtil.closeHalfScreen(webView);
    }

    /**
     * Stores the share state that the RxBus share result handler reads, then starts the share.
     * Position defaults to top-right or title bar, and platform 0 shows the picker, 9 the poster,
     * any other value shares directly.
     */
    public void shareFromJs(final ShareBean shareBean, boolean isTopRight, JavaCallJs javaCallJs) {
        this.shareBean = shareBean;
        if (shareBean == null) {
            return;
        }
        this.javaCallJs = javaCallJs;
        shareUrl = shareBean.getUrl();
        String title = getToolBarTitleText();
        shareBean.setH5Title(title);
        String sharePosition;
        if (TextUtils.isEmpty(shareBean.getShare_position())) {
            sharePosition = isTopRight ? "\u53f3\u4e0a\u89d2" : "\u6807\u9898\u680f";
        } else {
            sharePosition = shareBean.getShare_position();
        }
        if (!TextUtils.isEmpty(shareBean.getPage_title())) {
            title = shareBean.getPage_title();
        }
        this.sharePosition = sharePosition;
        this.shareTitle = title;
        sharePlainText = shareBean.getPlainText();
        if (shareModel == null) {
            shareModel = new ShareModel(getActivity());
        }
        boolean showRebate;
        if (shareBean.getRebate() != null) {
            shareModel.setTitle(shareBean.getDesc());
            showRebate = true;
        } else {
            showRebate = false;
        }
        if (shareBean.getPlatform() == 0) {
            shareModel.createShareDialog(shareBean.getCustomShow(), showRebate).setOnShareBtnClickListener(new OnShareBtnClickListener() {
                @Override
                public boolean onShareClick(int platform) {
                    // -9 picks the poster; platform 1 for a mini program share is sent as 3.
                    if (platform == -9) {
                        showPosterShare(shareBean);
                    } else if (platform == 1 && shareBean.isMiniProgram()) {
                        platform = 3;
                    }
                    sharePlatform = platform;
                    shareBean.setPlatform(platform);
                    shareModel.sortLinks(shareBean);
                    return true;
                }
            });
        } else if (shareBean.getPlatform() == 9) {
            showPosterShare(shareBean);
        } else {
            sharePlatform = shareBean.getPlatform();
            shareModel.sortLinks(shareBean);
        }
        StatisticsUtil.shareClick(shareBean.getUrl(), title, sharePosition);
    }

    /**
     * Unlike shareFromJs, only shareBean is stored; the title and position are used locally and
     * sent to the click statistics, and the rebate text fills the share model when the rebate JSON
     * has a title.
     */
    public void shareWithRebate(final ShareBean shareBean, boolean isTopRight) {
        this.shareBean = shareBean;
        if (shareBean == null) {
            return;
        }
        String title = getToolBarTitleText();
        shareBean.setH5Title(title);
        String sharePosition = TextUtils.isEmpty(shareBean.getShare_position())
                ? (isTopRight ? "\u53f3\u4e0a\u89d2" : "\u6807\u9898\u680f") : shareBean.getShare_position();
        if (!TextUtils.isEmpty(shareBean.getPage_title())) {
            title = shareBean.getPage_title();
        }
        if (shareModel == null) {
            shareModel = new ShareModel(getActivity());
        }
        ShareInfoVO rebate = GsonUtils.jsonToObject(shareBean.getRebate(), ShareInfoVO.class);
        boolean showRebate = true;
        if (rebate != null && rebate.getRebateTitle() != null && rebate.getRebateTitle().length() > 0) {
            String rebateUrl = rebate.getRebateUrl();
            String rebateTitle = rebate.getRebateTitle();
            shareModel.setTitle(rebateTitle);
            shareModel.setDesc(rebateUrl);
        } else if (shareBean.getRebate() != null) {
            shareModel.setTitle(shareBean.getDesc());
        } else {
            showRebate = false;
        }
        shareModel.createShareDialog(shareBean.getCustomShow(), showRebate).setOnShareBtnClickListener(new OnShareBtnClickListener() {
            @Override
            public boolean onShareClick(int platform) {
                // -9 builds a poster dialog and requests its QR code from the mini program URL
                // instead of the fragment's poster dialog.
                if (platform == -9) {
                    WebViewUtil webViewUtil = WebViewUtil.INSTANCE;
                    CustomizePosterDialog dialog = webViewUtil.createSharePosterDialog(getActivity(), shareModel, shareBean);
                    webViewUtil.requestPosterQrCode(shareBean.getMiniProgramUrl(), dialog);
                } else if (platform == 1 && shareBean.isMiniProgram()) {
                    platform = 3;
                }
                shareBean.setPlatform(platform);
                shareModel.sortLinks(shareBean);
                return true;
            }
        });
        StatisticsUtil.shareClick(shareBean.getUrl(), title, sharePosition);
    }

    /**
     * Visible means resumed and last reported visible; two-level pages also need hostVisible.
     */
    public boolean isHostVisible() {
        if (isNotTwoLevelPage()) {
            return !isResumed() || !visible ? false : true;
        }
        if (hostVisible) {
            return !isResumed() || !visible ? false : true;
        }
        return false;
    }

    /**
     * Records the tab click time with the reporter for timing reports.
     */
    public void reportTabClick() {
        webReporter.onTabClickWebPageAndTryReport(System.currentTimeMillis());
    }

    /**
     * Only product and gradient pages react, and not while the app bar is locked. The second
     * argument is the scroll delta from scrollWebview; the first scroll's bottom edge becomes the
     * baseline.
     */
    protected void updateScrollState(int scrollY, int oldScrollY) {
        if (isAdded() && getActivity() != null) {
            View view = this.webView;
            if (view != null && toolbar != null && this.navigationWidget != null) {
                if (!productPage && !gradientNav) {
                    return;
                }
                if (appbarLocked) {
                    return;
                }
                float bottom = view.getHeight() + this.webView.getScrollY();
                contentBottom = bottom;
                lastBottom = bottom;
                if (firstScroll) {
                    initialBottom = bottom;
                    firstScroll = false;
                }
                if (gradientNav) {
                    View statebar = getActivity().findViewById(com.heytap.store.base.core.R.id.abl);
                    // Integer division: scroll 400 gives alpha 200, which tints the app bar
                    // background, and above 200 makes it clickable; above 155 the status-bar text
                    // turns black in light mode.
                    float alpha = Math.min(scrollY / 2, 255);
                    statebar.getBackground().setAlpha((int) alpha);
                    if (alpha > 200.0F) {
                        statebar.setClickable(true);
                    } else {
                        statebar.setClickable(false);
                    }
                    if (!COUIDarkModeUtil.isNightMode(getActivity())) {
                        if (alpha > 155.0F) {
                            SystemUiHelper.setStatusBarTextBlack(getActivity());
                        } else {
                            SystemUiHelper.setStatusBarTextWhite(getActivity());
                        }
                    }
                    NavigationWidgetBean widget = this.navigationWidget;
                    if (widget != null && widget.getTitleText() != null) {
                        this.navigationWidget.getTitleText().setAlpha(Math.min(scrollY / scrollThreshold, 1.0F));
                    }
                } else if (autoHideToolbar) {
                    // Scrolling down more than 100 px past the baseline swaps the toolbar for the
                    // widget; JS is notified and the status bar painted only on the change from
                    // shown to hidden.
                    if (oldScrollY > 0) {
                        if (bottom - initialBottom > 100.0F) {
                            toolbar.setVisibility(View.GONE);
                            this.navigationWidget.getRootLayout().setVisibility(View.VISIBLE);
                            if (!toolbarHidden) {
                                JavaCallJsUtil.notifyToolbarHidden(true, this.webView);
                                if (tintManager == null) {
                                    tintManager = new SystemBarTintManager(getActivity());
                                }
                                if (!TextUtils.isEmpty(bgColor)) {
                                    SystemUiHelper.setStatusBarWebView(getActivity(), tintManager, 1.0F, bgColor);
                                }
                            }
                            toolbarHidden = true;
                        }
                    } else if (bottom - initialBottom < 100.0F) {
                        toolbar.setVisibility(View.VISIBLE);
                        this.navigationWidget.getRootLayout().setVisibility(View.GONE);
                        if (toolbarHidden) {
                            if (hasWindowVideo) {
                                if (tintManager == null) {
                                    tintManager = new SystemBarTintManager(getActivity());
                                }
                                SystemUiHelper.setStatusBarWebView(getActivity(), tintManager, 1.0F, "#000000");
                            }
                            JavaCallJsUtil.notifyToolbarHidden(false, this.webView);
                        }
                        toolbarHidden = false;
                    }
                }
            }
        }
    }

    /**
     * Stores the calendar JSON and runs the insert action 1.
     */
    public void insertCalendarEventJs(String content, @Nullable JavaCallJs javaCallJs) {
        if (!isAdded()) {
            return;
        }
        WebRequestPresenter requestPresenter = presenter;
        if (requestPresenter != null) {
            requestPresenter.setCalendarJson(content);
        }
        calendarAction = 1;
        checkCalendarPermission();
    }

    /**
     * Marks the WebView for caching and keeps a soft reference, so a later initWebView can reuse
     * it with its loaded page.
     */
    public void cacheWebView() {
        BaseWebView view = this.webView;
        if (view != null) {
            view.setNeedCache(true);
            cachedWebView = new SoftReference<>(this.webView);
        }
    }

    /**
     * A show while a payment is running is ignored and leaves visible unchanged. Two-level pages
     * are skipped unless the host raised hostVisible. Cart pages get onCartVisibilityChange,
     * others onVisibilityChange, sent only when the value changes.
     */
    public void callJSVisibleChanged(boolean show) {
        if (show) {
            IStorePayService instance = HTAliasRouter.getInstance().getService(IStorePayService.class);
            if (instance != null && instance.isPaying()) {
                return;
            }
        }
        if (!isNotTwoLevelPage() && !hostVisible) {
            return;
        }
        ScrollInterceptWebView view = this.webView;
        if (view != null) {
            view.setIsShow(show);
            if (visible != show) {
                LogUtils.INSTANCE.info(TAG, "callJSVisibleChanged=" + show);
                String jsFunction = !TextUtils.isEmpty(currentUrl) && currentUrl.contains("/cn/app/cart/index")
                        ? "'onCartVisibilityChange'" : "'onVisibilityChange'";
                JavaCallJs visibilityChange = JavaCallJs.create(this.webView, jsFunction);
                JSONObject resultObj = new JSONObject();
                try {
                    resultObj.put("isVisible", show);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                visibilityChange.invoke(true, resultObj, "0");
            }
            visible = show;
        }
    }

    /**
     * Detached calls do nothing. Offline shows the network error view, or finishes a transparent
     * host; online loads directly or after login when needLogin is set.
     */
    protected void checkLoginBeforeLoadUrl(String url, Map<String, String> params) {
        if (!isAdded()) {
            return;
        }
        if (!ConnectivityManagerProxy.hasAvailableNet(context)) {
            if (finishFullScreenTransparentWebActivity()) {
                return;
            }
            OStoreStateView state = this.stateView;
            if (state != null) {
                state.showNetWorkError(null);
            }
            return;
        }
        if (needLogin) {
            isLogin(url, params);
        } else {
            loadUrlByWebView(url, params);
        }
    }

    /**
     * Central load entry: a pending skipNextLoad swallows it, and netFirst is set so the network
     * observer can retry. Online, a missing WebView is created, and its own setup loads; an
     * existing one is moved into webviewContainer if needed and then loaded.
     */
    public void checkNetBeforeLoadUrl(String url) {
        if (!isAdded()) {
            return;
        }
        if (skipNextLoad) {
            skipNextLoad = false;
            return;
        }
        netFirst = true;
        if (ConnectivityManagerProxy.hasAvailableNet(context)) {
            View view = this.webView;
            if (view == null) {
                initWebView();
            } else {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != webviewContainer) {
                    if (parent != null) {
                        parent.removeView(this.webView);
                    }
                    webviewContainer.addView(this.webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                checkLoginBeforeLoadUrl(url, headers);
            }
        } else {
            // When the device is also not connected, a title bean with a back icon is applied so
            // the user can leave the error view.
            if (!DeviceInfoUtil.isNetworkConnected(ContextGetter.getContext())) {
                FragmentActivity activity = getActivity();
                ClientTitleBean clientTitleBean;
                if (activity instanceof WebBrowserActivity2) {
                    clientTitleBean = ((WebBrowserActivity2) activity).getClientTitle();
                } else {
                    clientTitleBean = null;
                }
                if (clientTitleBean == null) {
                    clientTitleBean = new ClientTitleBean();
                }
                clientTitleBean.setNeedBackIcon(true);
                applyTitleBean(false, clientTitleBean);
            }
            if (finishFullScreenTransparentWebActivity()) {
                return;
            }
            stateView.showNetWorkError(null);
        }
    }

    /**
     * Stores the JS callback that the location permission result answers.
     */
    public void applyJavaCallJs(JavaCallJs callJs) {
        this.permissionJs = callJs;
    }

    public void downLoadFile(String url) {
        if (isAdded()) {
            WebRequestPresenter requestPresenter = presenter;
            if (requestPresenter != null) {
                requestPresenter.downLoadFile(getActivity(), url);
            }
        }
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    /**
     * Applies a title bean from the page or a default: background, right icon, share id, title,
     * back icon, tabs and gradient mode, then lets the maintainer build the navigation and fixes
     * padding for gradient and night mode.
     */
    public void applyTitleBean(boolean isTopRight, ClientTitleBean clientTitleBean) {
        if (getActivity() == null) {
            return;
        }
        LogUtils.INSTANCE.debug(TAG, "setMenu");
        menuSet = true;
        menuDefault = true;
        miniProgram = clientTitleBean.getMiniProgram();

        // A color without "#" gets one, so " ffffff" becomes "#ffffff"; with no color, the card
        // background is formatted as eight hex digits, for example "#FFFAFAFA".
        if (!TextUtils.isEmpty(clientTitleBean.getBackgroundColor())) {
            try {
                String tempColor = clientTitleBean.getBackgroundColor().trim();
                if (tempColor.startsWith("#")) {
                    bgColor = tempColor;
                } else {
                    bgColor = "#" + tempColor;
                }
            } catch (Exception e) {
                bgColor = String.format("#%08X", Integer.valueOf(ContextCompat.getColor(getActivity(), com.heytap.store.base.core.R.color.oui_color_bg_withcard)));
            }
        } else {
            bgColor = String.format("#%08X", Integer.valueOf(ContextCompat.getColor(getActivity(), com.heytap.store.base.core.R.color.oui_color_bg_withcard)));
        }

        // 不启用全屏透明效果时，设置背景色
        if (!transparent) {
            int tempBgColor = ColorParseUtilKt.parseColorOrDefault(bgColor, getBackgroundColorInt());
            this.contentLayout.setBackgroundColor(tempBgColor);
        }

        rightIconCallbackId = clientTitleBean.getRightIconTextCallbackId();
        rightIconUrl = clientTitleBean.getRightIconUrl();
        shareId = clientTitleBean.getShareId();
        menuTitle = clientTitleBean.getTitle();
        rightIconText = clientTitleBean.getRightIconText();
        hasWindowVideo = clientTitleBean.isHasWindowVideo();
        gradientNav = clientTitleBean.isGradientNav();
        // Two-level pages show the title in their own action bar, and without a gradient they are
        // opaque and padded below the status bar and 50 dp bar.
        if (!isNotTwoLevelPage()) {
            if (!gradientNav) {
                actionBarLayout.setAlpha(1.0F);
                this.contentLayout.setPadding(0, SystemUiHelper.getStatusBarHeight(ContextGetter.getContext()) + DisplayUtil.dip2px(50.0F), 0, 0);
            }
            actionTitle.setText(menuTitle);
        }
        // An empty title leaves menuSet false, so titles received later can still replace it.
        if (TextUtils.isEmpty(clientTitleBean.getTitle())) {
            menuSet = false;
        }
        int backIconVisibility = clientTitleBean.isNeedBackIcon() ? View.VISIBLE : View.GONE;
        NavigationWidgetBean widget = this.navigationWidget;
        if (widget != null) {
            if (widget.getTitleText() != null && !TextUtils.isEmpty(menuTitle)) {
                this.navigationWidget.setTitle(menuTitle + getShowOfflineTitleSubFix());
            }
            if (this.navigationWidget.getFirstImage() != null) {
                if (isBrowseModeUrl()) {
                    this.navigationWidget.getFirstImage().setVisibility(View.GONE);
                } else {
                    this.navigationWidget.getFirstImage().setVisibility(backIconVisibility);
                }
            }
        }

        // Tab content "a/b" marks a product-style page with tab ids ["a","b"] and keeps the
        // toolbar shown.
        if (!TextUtils.isEmpty(clientTitleBean.getTabContent())) {
            productPage = true;
            toolbarHidden = false;
            tabContents = clientTitleBean.getTabContent().split("/");
        } else {
            productPage = false;
            toolbarHidden = true;
        }

        WebViewNavigationMaintainer maintainer = navigationMaintainer;
        if (maintainer != null) {
            maintainer.setNavigationWidget(this.navigationWidget);
            navigationMaintainer.setupNavigation(getActivity(), currentUrl, bgColor, isTopRight, webviewContainer, this.progressBar, toolbar, clientTitleBean);
            setCustomClick();
        }

        // Padding changes take the class lock that onDestroy holds when it nulls contentLayout.
        if (gradientNav) {
            synchronized (WebBrowserFragment2.class) {
                View content = this.contentLayout;
                if (content != null) {
                    content.setPadding(content.getPaddingLeft(), 0, this.contentLayout.getPaddingRight(), this.contentLayout.getPaddingBottom());
                }
            }
            NavigationWidgetBean titleWidget = this.navigationWidget;
            if (titleWidget != null && titleWidget.getTitleText() != null) {
                this.navigationWidget.getTitleText().setAlpha(0.0F);
            }
        } else {
            NavigationWidgetBean titleWidget = this.navigationWidget;
            if (titleWidget != null && titleWidget.getTitleText() != null) {
                this.navigationWidget.getTitleText().setAlpha(1.0F);
            }
            // Night mode outside the listed activities: top padding of the status bar height is
            // applied when the activity is none of the three named ones, or when noToolbar is
            // false; otherwise the top padding is removed.
            if (COUIDarkModeUtil.isNightMode(getActivity())
                    && !"ProductDetailActivity".equals(getActivity().getClass().getSimpleName())
                    && !"MainActivity".equals(getActivity().getClass().getSimpleName())
                    && !"SobotChatActivity".equals(getActivity().getClass().getSimpleName())) {
                synchronized (WebBrowserFragment2.class) {
                    if (!"TCAudienceActivity".equals(getActivity().getClass().getSimpleName())
                            && !"TransparentWebBrowserActivity".equals(getActivity().getClass().getSimpleName())
                            && !"TransparentWebBrowserActivity2".equals(getActivity().getClass().getSimpleName()) || !noToolbar) {
                        View content = this.contentLayout;
                        if (content != null) {
                            content.setPadding(content.getPaddingLeft(), DisplayUtil.getStatusBarHeight(getActivity()),
                                    this.contentLayout.getPaddingRight(), this.contentLayout.getPaddingBottom());
                        }
                    } else {
                        View content = this.contentLayout;
                        if (content != null) {
                            content.setPadding(content.getPaddingLeft(), 0, this.contentLayout.getPaddingRight(), this.contentLayout.getPaddingBottom());
                        }
                    }
                }
            }
        }
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Needs initWebView to have made the message handler.
     */
    public Handler getHandler() {
        return jsMessageHandler.getHandler();
    }

    PosterShareDialog getPosterDialog() {
        return posterDialog;
    }

    /**
     * Poster data is requested from the page and delivered to the given handler.
     */
    void getPosterUrl(Handler handler) {
        PosterUtil.requestPosterShare(webView, handler);
    }

    public WebView getWebView() {
        return webView;
    }

    public LinearLayout getWebviewContainer() {
        return webviewContainer;
    }

    /**
     * Raises hostVisible for one call so callJSVisibleChanged passes its two-level check, and
     * lowers it again when hiding.
     */
    public void setHostVisible(boolean isVisible) {
        hostVisible = true;
        callJSVisibleChanged(isVisible);
        if (!isVisible) {
            hostVisible = false;
        }
    }

    /**
     * Parses the JSON into a ShareBean and runs the normal JS share path.
     */
    public void h5ShareFromHome(String shareStr, boolean isTopRight, Object javaCallJs) {
        if (!TextUtils.isEmpty(shareStr)) {
            JavaCallJs js = javaCallJs != null ? (JavaCallJs) javaCallJs : null;
            shareFromJs(GsonUtils.jsonToObject(shareStr, ShareBean.class), isTopRight, js);
        }
    }

    /**
     * Routes each navigation: external browser, deep link, RN, download, payment apps, special
     * headers, or a load in this WebView. It returns true when it handled the URL itself and false
     * to let the WebView load it; an exception is logged and still returns true.
     */
    protected boolean handleShouldOverrideUrlLoading(WebView view, String url, Map<String, String> headers) {
        try {
            LogUtils.INSTANCE.debug(TAG, "url====" + url + " , mReceivedUrl: " + receivedUrl);
            if (rnService == null) {
                rnService = HTAliasRouter.getInstance().getService(IRNService.class);
            }
            WebViewUtil webViewUtil = WebViewUtil.INSTANCE;
            webViewUtil.setWriteCookie(this.context, url);
            // URLs marked for an external browser never load here.
            if (webViewUtil.isOpenWebUrl(url)) {
                webViewUtil.openWebBrowser(this.context, url, actionTextType);
                return true;
            }
            boolean isNative = false;
            // Leaving a task center page with a maintainer present arms a reload for the next task
            // center page.
            taskCenterReload = !TextUtils.isEmpty(currentUrl) && currentUrl.contains("taskCenter/index") && navigationMaintainer != null;
            if (!TextUtils.isEmpty(url) && PatternUtil.find(url, "/product/index[\\s\\S]*")) {
                pendingProduct = true;
            }
            // Support-chat URLs get the user token, phone model and system version appended as
            // extra query parameters.
            if (!TextUtils.isEmpty(url) && UrlConfig.ENV.isUdeskUrl(url)) {
                IStoreUserService service = HTAliasRouter.getInstance().getService(IStoreUserService.class);
                url = url + "&token=" + (service != null ? service.getUserToken() : null) + "&product_name="
                        + DeviceInfoUtil.getPhoneModel() + "&soft_version=" + DeviceInfoUtil.getSysDisplay();
            }
            // App hosts and schemes become deep links and never load in the WebView.
            if ((TransformUtils.isAppHost(url) || TransformUtils.isAppScheme(url)) && getActivity() != null) {
                new DeepLinkInterpreter(TransformUtils.toDeepLink(url)).operate(getActivity(), null);
                return true;
            }
            if (isHandlerByRn(url)) {
                closeShortLinkPage();
                return true;
            }
            if (!TextUtils.isEmpty(url) && url.contains("exportPdf")) {
                DownloadManager.getInstance().download(getActivity(), url, null);
                return true;
            }
            // Recorded before any load so onResume can check the tenpay hand-off.
            alipayHandled = false;
            lastLoadUrl = url;
            lastUrl = url;
            // Alipay pages are not pushed to navigation history.
            if (!TextUtils.isEmpty(url) && !url.contains("alipay.com")) {
                WebViewNavigationMaintainer maintainer = navigationMaintainer;
                if (maintainer != null) {
                    maintainer.pushHistory(url);
                }
            }
            String loadUrl;
            if (!TextUtils.isEmpty(url) && url.startsWith("http:") || url.startsWith("https:")) {
                updateStatusBarByUrl(url);
                if (HostDomainCenter.allowWebViewActivity(url) && SpUtil.getBoolean("privacy_statu", false)) {
                    HttpUtils.setDefaultCookieAsync(url, getActivity());
                }
                // tenpay pages get a Referer, recharge ones a different one, and arm a reload for
                // when the user comes back.
                if (!TextUtils.isEmpty(url) && url.contains("tenpay.com")) {
                    if (url.contains("recharge")) {
                        headers.put("Referer", "https://recharge.shop.example");
                    } else {
                        headers.put("Referer", "https://www.shop.example");
                    }
                    tenpayReferer = true;
                    loadUrl = url;
                } else {
                    // A wap pay scheme URL is sent to an external app through ACTION_VIEW and
                    // never loads here.
                    if (!TextUtils.isEmpty(url) && url.contains("weixin://wap/pay?")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            DataReportUtilKt.reportException(e);
                        }
                        return true;
                    }
                    // The payment SDK may take over the URL; if it does, nothing loads here.
                    if (!TextUtils.isEmpty(url) && url.contains("alipay.com")) {
                        alipayHandled = handleAlipayNative(view, url);
                        if (presenter != null && !TextUtils.isEmpty(url)) {
                            alipayUrl = presenter.getUrl(url);
                        }
                        if (alipayHandled) {
                            return true;
                        }
                        loadUrl = url;
                    } else if (!TextUtils.isEmpty(url)
                            && url.equalsIgnoreCase("https://scc.apps.system.example/entrance/view?id=1")) {
                        loadUrl = GlobalParams.addCommonParamsToUrlForH5(url);
                    } else {
                        // The one host matched here gets a fixed Referer; every other URL gets the
                        // common H5 headers added to the shared map.
                        if (!TextUtils.isEmpty(url) && url.contains("https://ibsbjstar.ccb.com.cn/")) {
                            headers.put("Referer", "https://msec.shop.example");
                        } else {
                            headers.putAll(GlobalParams.addCommonParamsToHeaderForH5());
                        }
                        loadUrl = url;
                    }
                }
            } else {
                loadUrl = url;
            }
            // Pages opened for a new browser, except the cart, and URLs outside the whitelist
            // leave this WebView: the settings path opens system settings, and anything else goes
            // through the deep-link interpreter.
            if (openByNewBrowser && !url.contains("cart/index") || !HostDomainCenter.verifyOtherWebBrowserHttpWhiteList(loadUrl)) {
                if (loadUrl.contains("/system/app/setting")) {
                    GotoSettingsUtil.goToSettings(getActivity());
                } else {
                    if (loadUrl.contains("app/store/rn/index")) {
                        // RN index links carry the WebView's hash code as webId.
                        loadUrl = loadUrl.contains("?") ? loadUrl + "&webId=" + view.hashCode() : loadUrl + "?webId=" + view.hashCode();
                    }
                    new DeepLinkInterpreter(loadUrl).operate(getActivity(), null);
                }
                // When DataManager's flag is set, an alipays launch finishes this page once and
                // clears the flag.
                if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("alipays://platformapi/startapp") && getActivity() != null
                        && DataManager.getInstance().getOpenAlipay()) {
                    DataManager.getInstance().setOpenAlipay(false);
                    getActivity().finish();
                }
            } else if (PatternUtil.find(loadUrl, "/product/index[\\s\\S]*")) {
                try {
                    // is_native=1 opens the product natively and any other value loads it here;
                    // without the parameter the AppConfig switch decides.
                    String isNativeParam = Uri.parse(loadUrl).getQueryParameter("is_native");
                    isNative = TextUtils.isEmpty(isNativeParam) ? AppConfig.getInstance().product_detail_switch
                            : "1".equals(isNativeParam);
                } catch (Exception e) {
                }
                if (isNative) {
                    new DeepLinkInterpreter(loadUrl).operate(getActivity(), null);
                    closeShortLinkPage();
                } else {
                    JSHookAop.loadUrl(view, loadUrl, headers);
                    view.loadUrl(loadUrl, headers);
                }
            } else if (tenpayReferer) {
                // The tenpay page loads only if the checked app package is installed; otherwise a
                // toast is shown and nothing loads.
                if (DeviceInfoUtil.hasInstalledApk(ContextGetter.getContext(), "com.tencent.mm")) {
                    JSHookAop.loadUrl(view, loadUrl, headers);
                    view.loadUrl(loadUrl, headers);
                } else {
                    ToastUtil.show(ContextGetter.getContext(), "\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u91cd\u8bd5");
                }
            } else {
                // With a hit-test result, or an empty URL, the WebView handles the navigation
                // itself; otherwise it loads here with the shared headers.
                if (view.getHitTestResult() != null || TextUtils.isEmpty(loadUrl)) {
                    return false;
                }
                JSHookAop.loadUrl(view, loadUrl, headers);
                view.loadUrl(loadUrl, headers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The callback argument is not used; it only shows the calendar remind dialog.
     */
    public void showCalendarRemind2(JavaCallJs callJs) {
        if (!isAdded()) {
            return;
        }
        showCalendarRemind();
    }

    /**
     * Reads the intent URL first, then lets the arguments replace it. A missing "url" argument
     * gives an empty receivedUrl and skips initConfig; with no arguments at all only the intent
     * URL is set.
     */
    protected void initArguments() {
        Bundle arguments = getArguments();
        receivedUrl = getActivity().getIntent().getStringExtra("url");
        if (arguments == null) {
            return;
        }
        reserveToolbarHeight = arguments.getBoolean("reserveToolbarHeight", false);
        fitSystemWindows = arguments.getBoolean("fitSystemWindows", true);
        showProgressBar = arguments.getBoolean("showProgressBar", true);
        openByNewBrowser = arguments.getBoolean("url_need_open_by_new_browser", false);
        transparent = arguments.getBoolean("transparent", false);
        fullScreenTransparent = arguments.getBoolean("fullScreenTransparent", false);

        if (arguments.getString("url") == null) {
            receivedUrl = "";
        } else {
            receivedUrl = arguments.getString("url");
            initConfig();
        }

        // lastUrl, the reporter and currentUrl all start from the received URL.
        lastUrl = receivedUrl;
        webReporter.setPageUrl(lastUrl);
        updateCurrentUrl(receivedUrl);
        actionTextType = arguments.getInt("action_text_type", -1);
    }

    /**
     * Reuses a cached WebView if it still exists, detaching it from its old parent and setting
     * skipNextLoad so its page is kept; otherwise it creates one and records the creation time.
     * Then it adds the WebView to the container, installs the JS bridges and hooks, and loads.
     */
    protected void initWebView() {
        LogUtils.INSTANCE.info(TAG, "initWebView: mReceivedUrl =" + receivedUrl);
        setCookie();
        try {
            SoftReference<BaseWebView> reference = cachedWebView;
            BaseWebView cached;
            if (reference != null) {
                cached = reference.get();
                if (cached != null) {
                    ViewParent parent = cached.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(cached);
                    }
                    skipNextLoad = true;
                }
            } else {
                cached = null;
            }
            if (cached != null) {
                webView = cached;
                WebViewSettingUtil.INSTANCE.applySettings(cached);
            } else {
                WebViewReportUtil reportUtil = WebViewReportUtil.INSTANCE;
                reportUtil.setCreateStartTime(System.currentTimeMillis());
                webView = createWebView();
                reportUtil.setCreateCostTime(System.currentTimeMillis() - reportUtil.getCreateStartTime());
            }
            webView.setLifecycleOwner(this);
            WBH5FaceVerifySDK.getInstance().setupWebView(webView, getContext().getApplicationContext(), receivedUrl);
            scrollWebview();
            WebViewNavigationMaintainer maintainer = new WebViewNavigationMaintainer(webView);
            navigationMaintainer = maintainer;
            maintainer.currentUrl = receivedUrl;
            maintainer.setJsInterface(this);
            webView.setTag(receivedUrl);
            StatisticsUtil.showUpWebView(webView);
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            LogUtils.INSTANCE.error(getClass().getName(), "\u8b66\u544a\u521d\u59cb\u5316WebView\u5931\u8d25\uff01\uff01\uff01");
            ToastUtil.show(getActivity(), R.string.page_load_fail);
            nativeHandleCloseEvent();
            return;
        }

        registerForContextMenu(webView);
        // Fixed height is screen height minus the tool bar dimension; without a context the method
        // stops here, before bridges and hooks are installed.
        if (reserveToolbarHeight && !gradientNav) {
            Context ctx = this.context;
            if (ctx == null) {
                return;
            }
            int screenHeight = DisplayUtil.getScreenHeight(ctx);
            int actionBarHeight = (int) ctx.getResources().getDimension(R.dimen.webbrowser_pre_web_tool_bar_height);
            webviewContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - actionBarHeight);
        } else {
            webviewContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Bridges exposed to the page: JSCallJava through the message handler, CMY_APP_JS_Bridge
        // and oppo_store_native sharing one interface manager, and HeytapNativeApi from
        // initJsBridge.
        jsMessageHandler = new JsCallJavaMessageHandler();
        jsMessageHandler.setActivity(getActivity());
        jsMessageHandler.setFragment(this);
        jsBridgeObject = new JavaScriptInterfaceObject(jsMessageHandler, webView);
        webView.addJavascriptInterface(jsBridgeObject, "JSCallJava");

        jsInterfaceManager = new HeyTapJSInterfaceManager();
        jsInterfaceManager.setHostView(webView);
        jsInterfaceManager.addInterface(new HeyTapBusinessJSInterface(this));
        commonJsInterface = new HeyTapCommonJSInterface(jsInterfaceManager, webView);
        webView.addJavascriptInterface(commonJsInterface, "CMY_APP_JS_Bridge");
        storeJsInterface = new HeyTapCommonJSInterface(jsInterfaceManager, webView);
        webView.addJavascriptInterface(storeJsInterface, "oppo_store_native");
        initJsBridge();

        WebView view = this.webView;
        // On Android 10 and above the system's force-dark is turned off, so dark mode comes only
        // from the color scheme paths.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(false);
        }
        Context ctx = this.context;
        if (ctx != null) {
            webView.setBackgroundColor(ContextCompat.getColor(ctx, com.heytap.store.base.core.R.color.oui_color_bg_withcard));
        }
        // Transparent pages override the card background just set.
        if (transparent) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }

        // The default headers ask for Chinese content, except for the one host that gets a fixed
        // Referer instead.
        headers = new HashMap<>();
        String url = this.receivedUrl;
        if (url != null && url.contains("https://ibsbjstar.ccb.com.cn/")) {
            headers.put("Referer", "https://msec.shop.example");
        } else {
            headers.put("Accept-Language", "zh");
        }

        setupWebHooks(webView.getWebHookDispatcher(), headers);

        // With needLogin, only hosts allowed for the WebView activity are loaded at first; without
        // it, the received URL always goes through the login check.
        if (!skipNextLoad) {
            if (needLogin) {
                if (HostDomainCenter.allowWebViewActivity(receivedUrl)) {
                    checkLoginBeforeLoadUrl(receivedUrl, headers);
                }
            } else {
                checkLoginBeforeLoadUrl(receivedUrl, headers);
            }
        } else {
            // A reused page keeps its content and skipNextLoad stays set until the next load call
            // uses it up.
            stateView.hideStateView();
        }
    }

    /**
     * True when the current URL has webBrowseMode=1; such pages hide the back icon.
     */
    public boolean isBrowseModeUrl() {
        String url = this.currentUrl;
        if (url != null) {
            return url.contains("webBrowseMode=1");
        }
        return false;
    }

    public void isGotoSetting(Boolean gotoSetting) {
        this.gotoSetting = gotoSetting;
    }

    /**
     * Top padding is 50 dp plus the host's navigation type height.
     */
    public void updateContainerPadding() {
        int navigationHeight = requireActivity() instanceof WebBrowserActivity2
                ? ((WebBrowserActivity2) requireActivity()).getNavigationScreenTypeHeight(requireActivity()) : 0;
        webviewContainer.setPadding(0, DisplayUtil.dip2px(50.0F) + navigationHeight, 0, 0);
    }

    /**
     * Gradient pages sit over coloured content, so they use white status-bar text; others use
     * black.
     */
    public void setStatusBarTextByMode() {
        if (gradientNav) {
            SystemUiHelper.setStatusBarTextWhite(getActivity());
        } else {
            SystemUiHelper.setStatusBarTextBlack(getActivity());
        }
    }

    /**
     * Updates received and current URL, config and query state, then loads through
     * checkNetBeforeLoadUrl and also loads the URL directly in the existing WebView.
     */
    protected void loadUrl(String url) {
        this.receivedUrl = url;
        updateCurrentUrl(url);
        initConfig();
        parseUrl(url);
        checkNetBeforeLoadUrl(this.receivedUrl);
        loadUrlInView(getWebView(), url);
    }

    /**
     * Returns the maintainer's back result; without a maintainer it finishes the activity and
     * returns false.
     */
    public boolean nativeHandleBackEvent() {
        WebViewNavigationMaintainer maintainer = navigationMaintainer;
        if (maintainer != null) {
            return maintainer.handleBackPressed((AppCompatActivity) getActivity());
        }
        WebViewNavigationMaintainer.finishAndHideKeyboard((AppCompatActivity) getActivity(), webView);
        return false;
    }

    public void nativeHandleCloseEvent() {
        WebViewNavigationMaintainer.finishAndHideKeyboard((AppCompatActivity) getActivity(), webView);
    }

    protected boolean needLoadingProgress() {
        return showProgressBar;
    }

    public void notifyClientEventValue(String tabIndex) {
        LogUtils.INSTANCE.debug(TAG, "tabIndex" + tabIndex);
        if (isAdded()) {
            WebViewNavigationMaintainer maintainer = navigationMaintainer;
            if (maintainer != null) {
                maintainer.selectTab(tabIndex);
            }
        }
    }

    /**
     * Order matters: a marketing popup may take the back first, then an open video is closed, and
     * only then does the maintainer go back or close. backPressed is set so the next title
     * refreshes the activity title.
     */
    public boolean notifyJsBackEvent() {
        LogUtils.INSTANCE.debug("webBrowserFragment", "notifyJsBackEvent");
        if (!receivedUrl.contains(marketingPath) && isNotRnActivity()) {
            IMarketingSceneChangeListener listener = MarketingPopupServiceUtil.INSTANCE.getSceneChangeListener();
            if (listener != null) {
                FragmentActivity activity = getActivity();
                boolean needHandle = activity != null ? listener.onSceneIntercept(activity, urlPath, urlParams) : false;
                if (needHandle) {
                    return true;
                }
            }
        }
        if (customView != null) {
            hideCustomView();
            return true;
        }
        backPressed = true;
        WebViewNavigationMaintainer maintainer = navigationMaintainer;
        if (maintainer != null) {
            return maintainer.handleBackKey((AppCompatActivity) getActivity());
        }
        WebViewNavigationMaintainer.finishAndHideKeyboard((AppCompatActivity) getActivity(), webView);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onFragmentActivityResult(requestCode, resultCode, data);
    }

    /**
     * The context is the activity, and it is kept for the fragment's lifetime.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * The page is told about the change, and an open poster dialog is rebuilt with the same share
     * bean so it matches the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        callJsOnConfigChange();
        Dialog dialog = posterDialog;
        if (dialog != null && dialog.isShowing()) {
            posterDialog.dismiss();
            ShareBean shareBean = posterDialog.getShareBean();
            posterDialog = null;
            showPosterShare(shareBean);
        }
    }

    /**
     * The reporter's start time is set before anything else. Config is read before arguments, so
     * cacheClosed is known before any WebView is created. The login listener rewrites cookies on
     * login and logout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        webReporter.setWebViewPageStartShowTime();
        super.onCreate(savedInstanceState);
        getWebConfig();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        presenter = new WebRequestPresenter();
        presenter.attachMvpView(this);
        setHasOptionsMenu(true);
        initArguments();
        loginStateChangeListener = new LoginStateChangeListener() {
            @Override
            public void onLoginSuccess() {
                setCookie();
            }

            @Override
            public void onLogout() {
                setCookie();
            }
        };
        IStoreUserService userService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (userService != null) {
            userService.addLoginStateListener(loginStateChangeListener);
        }
        // Fills urlPath and urlParams for the marketing listener.
        parseUrl(currentUrl);
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        // Long-press menus go to the save-image dialog.
        WebBrowserDialogUtil.showSaveImageDialog(requireActivity(), webView, menu, view, menuInfo);
    }

    /**
     * The menu is kept so setTopRightControl can change its top-right item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.heytap.store.base.core.R.menu.actionbar_menu_icon, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters come from the host container.
        return inflater.inflate(R.layout.fragment_web_browser, null);
    }

    /**
     * Removes the login listener, releases the message handler, share model and poster thread,
     * clears history and views, and nulls contentLayout under the class lock used by the padding
     * code.
     */
    @Override
    public void onDestroy() {
        IStoreUserService userService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (userService != null) {
            userService.removeLoginStateListener(loginStateChangeListener);
        }
        JsCallJavaMessageHandler handler = jsMessageHandler;
        if (handler != null) {
            handler.release();
        }
        if (payTask != null) {
            payTask = null;
        }
        if (webView != null) {
            WebViewNavigationMaintainer maintainer = navigationMaintainer;
            if (maintainer != null) {
                maintainer.clearHistory();
                navigationMaintainer.reset();
            }
            webView = null;
        }
        ShareModel model = shareModel;
        if (model != null) {
            model.release();
        }
        if (posterThread != null) {
            // Pending poster messages are dropped before the thread quits.
            posterHandler.removeCallbacksAndMessages(null);
            posterThread.quit();
            posterThread = null;
        }
        ViewGroup container = this.webviewContainer;
        if (container != null) {
            container.removeAllViews();
        }
        ViewGroup content = this.contentLayout;
        if (content != null) {
            content.removeAllViews();
        }
        synchronized (WebBrowserFragment2.class) {
            this.contentLayout = null;
        }
        super.onDestroy();
    }

    /**
     * Drops the JS share callback, stops network observing, destroys the presenter and
     * unsubscribes RxBus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        javaCallJs = null;
        NetworkMonitor.getInstance().delObserver(networkObserver);
        BaseMvpPresenter mvpPresenter = presenter;
        if (mvpPresenter != null) {
            mvpPresenter.onDestroy();
        }
        // In a magic window, leaving the order-detail address page tells RN to refresh the order
        // detail status.
        if (DisplayUtil.isInMagicWindow() && !TextUtils.isEmpty(receivedUrl)
                && receivedUrl.contains("/cn/app/address/index?type=orderDetail&scene=RN")) {
            if (this.rnService == null) {
                this.rnService = HTAliasRouter.getInstance().getService(IRNService.class);
            }
            IRNService service = this.rnService;
            if (service != null) {
                service.sendMsgToRn("orderDetailUpdate", "OrderDetailView", "status", "", null);
            }
        }
        if (rxEvents != null) {
            rxDisposable.dispose();
            RxBus.get().unregister(RxBus.Event.class, rxEvents);
            rxEvents = null;
            rxDisposable = null;
        }
    }

    /**
     * Results go to the share model first, then to the face-verify helper.
     */
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareModel model = shareModel;
        if (model != null) {
            model.onActivityResult(requestCode, resultCode, data);
        }
        WBH5FaceVerifyHelper helper = faceVerifyHelper;
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Codes 10 and 109 go to PermissionUtil, 11 and 100 are location, 106 is calendar and 108 is
     * write; every code is also forwarded to the face-verify helper.
     */
    public void onFragmentRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 10 && requestCode != 109) {
            if (requestCode != 11 && requestCode != 100) {
                if (requestCode == 106) {
                    // A grant of 0 is PERMISSION_GRANTED; the pending calendar action resumes, and
                    // a denial shows a dialog that reports code "300" and "close" to the page.
                    if (grantResults.length > 0 && grantResults[0] == 0) {
                        if (calendarAction == 1) {
                            insertCalendarEvent();
                        }
                        int action = calendarAction;
                        if (action == 3) {
                            insertCalendarEvent1();
                        } else if (action == 2) {
                            getCalendarRemind(new ICalendarStatuCallBack() {
                                @Override
                                public void onFail(int code, String message) {
                                    if (isAdded()) {
                                        JavaCallJsUtil.notifyCalendarRemind(false, webView);
                                    }
                                }

                                @Override
                                public void onSuccess(String calendarId) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    JavaCallJsUtil.notifyCalendarRemind(!TextUtils.isEmpty(calendarId), webView);
                                }
                            });
                        }
                    } else {
                        new PermissionDialog().showRejectCalenderDialog(getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                JavaCallJsUtil.notifyCalendarResult("300", "close", webView);
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
                    }
                } else if (requestCode == 108 && grantResults.length > 0 && grantResults[0] != 0) {
                    PermissionUtil.showWriteDialog(getActivity());
                }
            } else if (grantResults.length > 0) {
                // Granted location answers the parked geolocation callback and the JS callback,
                // and posts location_granted.
                if (grantResults[0] == 0) {
                    GeolocationPermissions.Callback callback = geoCallback;
                    if (callback != null) {
                        callback.invoke(geoOrigin, true, false);
                    }
                    JavaCallJs js = this.permissionJs;
                    if (js != null) {
                        JavaCallJs.callback(js, true, null, null);
                    }
                    RxBus.get().post(new RxBus.Event("location_granted", ""));
                } else {
                    // Denied with code 100 only posts location_reject; with code 11 a reject
                    // dialog is shown, location_cancel is posted and the geolocation callback is
                    // denied.
                    if (requestCode == 100) {
                        RxBus.get().post(new RxBus.Event("location_reject", ""));
                    } else {
                        new PermissionDialog().showRejectLocationDialog(getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
                        RxBus.get().post(new RxBus.Event("location_cancel", ""));
                        GeolocationPermissions.Callback callback = geoCallback;
                        if (callback != null) {
                            callback.invoke(geoOrigin, false, false);
                        }
                    }
                    JavaCallJs js = this.permissionJs;
                    if (js != null) {
                        JavaCallJs.callback(js, false, null, "The user denied permission.");
                    }
                }
            }
        } else {
            PermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        }
        WBH5FaceVerifyHelper helper = faceVerifyHelper;
        if (helper != null) {
            helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Hiding and showing the fragment are reported to the page as visibility changes.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        callJSVisibleChanged(!hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Binds the analytics id for the received URL after login.
     */
    @Override
    public void onLoginSuccess() {
        WebRequestPresenter requestPresenter = presenter;
        if (requestPresenter != null) {
            requestPresenter.bindSensorsId(receivedUrl);
        }
    }

    /**
     * The top-right item loads web URLs in place when online, or routes other deep links natively;
     * the close item opens rightIconUrl through a login interceptor, or closes the page when none
     * is set.
     */
    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == com.heytap.store.base.core.R.id.action_menu4) {
            try {
                TopRightControlBean control = topRightControl;
                if (control == null) {
                    boolean result = super.onOptionsItemSelected(item);
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                    return result;
                }
                // Type 0 means no action.
                if (control.getType() != 0) {
                    DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(topRightControl.getUrl());
                    // url类型为WebBrowse时直接在当前页加载
                    if (deepLinkInterpreter.getDeepLinkCommand().getDeepLinkUrlType() == 0) {
                        if (ConnectivityManagerProxy.checkNetworkState(context)) {
                            String url = topRightControl.getUrl();
                            BaseWebView view = this.webView;
                            if (view != null) {
                                loadUrlInView(view, url);
                            }
                        }
                    } else {
                        deepLinkInterpreter.operate(getActivity(), new NavCallbackImpl());
                    }
                }
            } catch (Exception e) {
                DataReportUtilKt.reportException(e);
            }
        } else if (itemId == com.heytap.store.base.core.R.id.action_menu5) {
            if (!TextUtils.isEmpty(rightIconUrl)) {
                new DeepLinkInterpreter(rightIconUrl, new LoginInterceptor()).operate(getActivity(), null);
            } else {
                notifyJsCloseEvent();
            }
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    /**
     * Pauses retries and tells the page it is hidden if it was visible.
     */
    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        isPaused = true;
        if (visible) {
            callJSVisibleChanged(false);
        }
        wasPaused = true;
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Turns on the home-as-up arrow when the host has a support action bar.
        if (getActivity() != null) {
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Presenter callback that goes through the normal reload path.
     */
    @Override
    public void onReloadH5() {
        reloadH5();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onFragmentRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Null params make loadUrlByWebView reload the WebView, except for cart URLs.
     */
    @Override
    public void onResLoginNotifyH5(String url) {
        loadUrlByWebView(url, null);
    }

    /**
     * On resume: marketing scene events for ordinary pages, a retry if the error view is visible,
     * a one-time reload after tenpay or task center, credit refresh after settings, and a visible
     * event for the page.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (!receivedUrl.contains(marketingPath) && isNotRnActivity() && isNotTwoLevelPage() && isNotMainActivity()) {
            IMarketingSceneChangeListener listener = MarketingPopupServiceUtil.INSTANCE.getSceneChangeListener();
            if (listener != null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    listener.onSceneResume(getActivity(), urlPath, urlParams);
                    listener.onSceneShow(activity, urlPath, urlParams);
                }
            }
        }
        isPaused = false;
        View state = this.stateView;
        if (state != null && state.getVisibility() == View.VISIBLE) {
            this.stateView.callOnClick();
        }
        WebView view;
        // After tenpay the page reloads once, unless the last URL was a wap pay scheme.
        if (tenpayReferer && !TextUtils.isEmpty(lastLoadUrl) && !lastLoadUrl.contains("weixin://wap/pay") && (view = this.webView) != null) {
            view.reload();
            tenpayReferer = false;
        } else if (taskCenterReload && !TextUtils.isEmpty(currentUrl) && currentUrl.contains("taskCenter/index")) {
            this.webView.reload();
            taskCenterReload = false;
        } else if (!TextUtils.isEmpty(currentUrl)) {
            currentUrl.contains("/cn/app/cart/index");
        }
        // Coming back from settings refreshes the credit info.
        if (getActivity() != null && gotoSetting) {
            setIntegralValue("");
            gotoSetting = false;
        }
        if (!visible) {
            callJSVisibleChanged(true);
        }
        // Gradient pages in night mode drop the top padding.
        if (gradientNav && COUIDarkModeUtil.isNightMode(getContext())) {
            synchronized (WebBrowserFragment2.class) {
                View content = this.contentLayout;
                if (content != null) {
                    content.setPadding(content.getPaddingLeft(), 0, this.contentLayout.getPaddingRight(), this.contentLayout.getPaddingBottom());
                }
            }
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Ends the marketing scene for ordinary pages; unlike onResume, it does not exclude
     * MainActivity.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!receivedUrl.contains(marketingPath) && isNotRnActivity() && isNotTwoLevelPage()) {
            IMarketingSceneChangeListener listener = MarketingPopupServiceUtil.INSTANCE.getSceneChangeListener();
            if (listener != null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    listener.onSceneExit(activity, urlPath, urlParams);
                }
            }
        }
    }

    /**
     * Views are built and padded, and the network observer added, before any retry can need them.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setLayoutPadding();
        NetworkMonitor.getInstance().addObserver(networkObserver);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Reloads the page the WebView is on, or the received URL if it has none, through the
     * network-checked path.
     */
    public void reloadH5() {
        if (webView != null) {
            LogUtils.INSTANCE.debug(TAG, "reloadH5  checkNetBeforeLoadUrl  =" + receivedUrl);
            if (!TextUtils.isEmpty(webView.getUrl())) {
                checkNetBeforeLoadUrl(webView.getUrl());
            } else {
                checkNetBeforeLoadUrl(receivedUrl);
            }
        }
    }

    /**
     * Plain reload with no network or login checks.
     */
    public void reloadWeb() {
        WebView view = this.webView;
        if (view != null) {
            view.reload();
        }
    }

    /** True when this page is the home two-level page (pulled down from the home top). */
    private boolean isTwoLevelPage = false;
    /** True once the home page has laid the two-level page out. */
    private boolean twoLevelReady = false;
    /** Whether the two-level page is open; it starts closed and paused. */
    private boolean twoLevelVisible = false;

    /** Marks this page as the home two-level page; it stays paused until it is opened. */
    public void markAsTwoLevel() {
        // Only sets the flag; the WebView is paused or resumed once the page is ready.
        isTwoLevelPage = true;
    }

    public boolean isTwoLevelPage() {
        return isTwoLevelPage;
    }

    /** The home page has laid the two-level page out; a closed page is paused now. */
    public void onTwoLevelReady() {
        // From here the pause or resume state follows twoLevelVisible.
        twoLevelReady = true;
        applyTwoLevelVisibility();
    }

    /** The two-level page was opened or closed: its web view runs only while it is open. */
    public void setTwoLevelVisible(boolean visible) {
        twoLevelVisible = visible;
        applyTwoLevelVisibility();
    }

    /**
     * Nothing happens until the page is marked, laid out and has a WebView; then the WebView's own
     * onResume or onPause matches the open state.
     */
    private void applyTwoLevelVisibility() {
        WebView view = this.webView;
        if (!isTwoLevelPage || !twoLevelReady || view == null) {
            return;
        }
        if (twoLevelVisible) {
            view.onResume();
        } else {
            view.onPause();
        }
    }

    /**
     * Locks the scroll toggling while the app bar is forced visible, and drops the top padding in
     * night mode without a gradient.
     */
    public void setAppbarStatu(boolean isVisible) {
        if (isAdded() && webviewContainer != null && toolbar != null && getActivity() != null) {
            appbarLocked = isVisible;
            WebViewNavigationMaintainer maintainer = navigationMaintainer;
            if (maintainer != null) {
                maintainer.setNavigationVisible(getActivity(), webviewContainer, isVisible);
            }
            if (isVisible && !gradientNav && COUIDarkModeUtil.isNightMode(getActivity())) {
                View content = this.contentLayout;
                if (content != null) {
                    content.setPadding(content.getPaddingLeft(), 0, this.contentLayout.getPaddingRight(), this.contentLayout.getPaddingBottom());
                }
            }
        }
    }

    /**
     * Sets the activity title; pageStarted clears it with an empty string.
     */
    public void setH5Title(String title) {
        if (!isAdded()) {
            return;
        }
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /**
     * The argument is not used; the maintainer refreshes credit info from the current and received
     * URLs.
     */
    public void setIntegralValue(String result) {
        if (!isAdded()) {
            return;
        }
        WebViewNavigationMaintainer maintainer = navigationMaintainer;
        if (maintainer != null) {
            maintainer.updateCreditInfo(currentUrl, receivedUrl);
        }
    }

    /**
     * Pages opened for a new browser get status-bar top padding and bottom padding for the tab
     * host.
     */
    public void setLayoutPadding() {
        if (!isAdded()) {
            return;
        }
        boolean needOpen = openByNewBrowser;
        if (needOpen && webviewContainer != null) {
            if (needOpen) {
                int statusBarHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext());
                View content = this.contentLayout;
                content.setPadding(content.getPaddingLeft(), statusBarHeight, this.contentLayout.getPaddingRight(), webviewContainer.getPaddingBottom());
            }
            int dimensionPixelSize = getResources().getDimensionPixelSize(com.heytap.store.base.core.R.dimen.tab_host_height);
            webviewContainer.setPadding(0, 0, 0, dimensionPixelSize);
        }
        // On the device whose Build.DEVICE is "R7s", the content padding is set again to the
        // status bar height with no side or bottom padding.
        if (openByNewBrowser && "R7s".equals(Build.DEVICE)) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext());
            this.contentLayout.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    protected void setNeedLogin(boolean need) {
        this.needLogin = need;
    }

    protected void setNeedOpenByNewBrowser(boolean flag) {
        this.openByNewBrowser = flag;
    }

    public void setNoToolbar(boolean noToolbar) {
        this.noToolbar = noToolbar;
    }

    /**
     * Stores the title and shows it in the two-level action bar. After back the activity title is
     * refreshed once, and for some hosts the widget title follows the page. Titles that do not
     * look like URLs become the widget title unless a title bean title is set.
     */
    protected void setReceivedTitle(WebView view, String title) {
        webTitle = title;
        actionTitle.setText(title);
        LogUtils.INSTANCE.debug(TAG, "mWebviewTitle=" + webTitle);
        if (!backPressed) {
            String url = this.currentUrl;
            if (url != null && url.contains("https://mp.weixin.qq.com/")) {
                setToolbarTitle();
            } else {
                String originUrl = this.receivedUrl;
                if (originUrl != null && originUrl.contains("https://mp.weixin.qq.com/")) {
                    setToolbarTitle();
                }
            }
            NavigationWidgetBean widget = this.navigationWidget;
            if (widget != null && widget.getTitleText() != null && title != null) {
                String pageUrl = this.currentUrl;
                if (pageUrl != null && pageUrl.contains("https://chat-tenant.example")) {
                    this.navigationWidget.setTitle(title + getShowOfflineTitleSubFix());
                }
            }
        } else {
            backPressed = false;
            setToolbarTitle();
        }
        if (!TextUtils.isEmpty(title) && !isValidTitle(title) && !menuSet) {
            NavigationWidgetBean widget = this.navigationWidget;
            if (widget != null && widget.getTitleText() != null) {
                this.navigationWidget.setTitle(title + getShowOfflineTitleSubFix());
            }
        }
    }

    /**
     * Shows the cart text and divider line.
     */
    public void setTitle() {
        if (!isAdded()) {
            return;
        }
        View text = this.cartText;
        if (text != null) {
            text.setVisibility(View.VISIBLE);
        }
        ImageView line = this.dividerLine;
        if (line != null) {
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the app version to the page when a URL was received.
     */
    public void setVersionValue() {
        if (isAdded() && !"".equals(receivedUrl) && getActivity() != null) {
            BaseWebView view = this.webView;
            if (view != null) {
                JavaCallJsUtil.setVersion(view);
            }
        }
    }

    /**
     * The dialog's open button runs calendar action 3, going through the permission check.
     */
    public void showCalendarRemind() {
        if (isAdded() && getActivity() != null) {
            WebBrowserDialogUtil.showCalendarRemindDialog(getActivity(), webView, new CalendarDialog.OnOpenClick() {
                @Override
                public void click(View view) {
                    calendarAction = 3;
                    checkCalendarPermission();
                }

                @Override
                public void close(View view) {
                }
            });
        }
    }

    /**
     * Passes the score to the maintainer for the navigation bar.
     */
    public void updataScore(String score) {
        if (isAdded()) {
            WebViewNavigationMaintainer maintainer = navigationMaintainer;
            if (maintainer != null) {
                maintainer.updateScore(score);
            }
        }
    }

    /**
     * Makes sure the poster thread exists before requesting poster data.
     */
    private void getPosterUrl() {
        initWorkerThread();
        getPosterUrl(posterHandler);
    }

    /**
     * Every change is posted as webview_url_changed with the URL and whether it was a navigation;
     * the shown callers always pass false.
     */
    private void updateCurrentUrl(String currentUrl, boolean isNavigate) {
        this.currentUrl = currentUrl;
        LogUtils.INSTANCE.debug(TAG, "CurrentUrl changed : url = " + currentUrl);
        RxBus.get().post(new RxBus.Event("webview_url_changed", new android.util.Pair<>(currentUrl, isNavigate)));
    }

    /**
     * Title order: bean title, cached title, page title, last received title, else empty.
     * Online-service and chat hosts always show the online-service string.
     */
    private void setTitle(WebView view, String currentUrl) {
        if (this.navigationWidget != null) {
            String navigationTitle;
            if (TextUtils.isEmpty(menuTitle)) {
                if (!TextUtils.isEmpty(this.cachedTitle)) {
                    navigationTitle = this.cachedTitle;
                } else if (this.navigationWidget != null && !TextUtils.isEmpty(currentUrl)
                        && (currentUrl.startsWith("http") || currentUrl.startsWith("https"))) {
                    if (view != null && WebViewUtil.INSTANCE.isNotWebTitle(view.getTitle())) {
                        navigationTitle = view.getTitle();
                    } else if (!TextUtils.isEmpty(webTitle) && WebViewUtil.INSTANCE.isNotWebTitle(webTitle)) {
                        navigationTitle = webTitle;
                    } else {
                        navigationTitle = "";
                    }
                } else {
                    navigationTitle = "";
                }
            } else {
                navigationTitle = menuTitle;
            }
            if (!TextUtils.isEmpty(currentUrl) && (currentUrl.contains("https://service-online.example")
                    || currentUrl.contains("https://www.sobot.com") || currentUrl.contains("https://www.echatsoft.com"))) {
                NavigationWidgetBean widget = this.navigationWidget;
                if (widget != null && widget.getTitleText() != null) {
                    this.navigationWidget.setTitle(getString(R.string.webbrowser_online_service));
                }
            } else {
                NavigationWidgetBean widget = this.navigationWidget;
                if (widget != null && widget.getTitleText() != null && navigationTitle != null) {
                    this.navigationWidget.setTitle(navigationTitle + getShowOfflineTitleSubFix());
                }
            }
        }
    }

    public void getPreInterfaceByWeb(String method, Function3<Integer, String, String, Void> callback) {
    }

    /**
     * Suffix appended to widget titles; it is empty here.
     */
    String getShowOfflineTitleSubFix() {
        return "";
    }

    /**
     * Passes the visibility hint to the analytics tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
