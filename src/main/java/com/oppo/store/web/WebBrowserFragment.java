/*
 * Hosts an H5 page inside a Fragment. The WebView comes from a per-instance soft reference, from a
 * shared static pool, or is built new. Settings, JavaScript bridges and clients are then attached.
 * Every navigation passes through handleShouldOverrideUrlLoading, which loads the URL in place or
 * hands it to deep links, the RN router, payment SDKs or a new activity. The normal load order is
 * onCreate (remote config, initArguments), then
 * onViewCreated→initView→checkNetBeforeLoadUrl→initWebView→checkLoginBeforeLoadUrl→loadUrlByWebView.
 * Main-frame failures are retried on the delays in retryList before a native error view appears.
 * onDestroy either returns the WebView to the pool or destroys it.
 */
package com.oppo.store.web;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.alipay.sdk.app.PayTask;
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy;
import com.heytap.store.base.core.connectivity.NetworkObserver;
import com.heytap.store.base.core.listener.NoFastClickListener;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.app.HostDomainCenter;
import com.heytap.store.base.core.util.calendar.ICalendarStatuCallBack;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.permission.PermissionDialog;
import com.heytap.store.base.core.util.permission.PermissionUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.thread.MainLooper;
import com.heytap.store.base.widget.state.view.OStoreStateView;
import com.heytap.store.base.widget.view.LoadingDialog;
import com.heytap.store.business.rn.service.IRNService;
import com.heytap.store.platform.share.CustomizePosterDialog;
import com.heytap.store.platform.share.PosterShareDialog;
import com.heytap.store.platform.share.ShareModel;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.web.bean.NavigationWidgetBean;
import com.oppo.store.web.delegate.OfflineWebDelegate;
import com.oppo.store.web.delegate.PreInterfaceDelegate;
import com.oppo.store.web.jsbridge.TopRightControlBean;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs;
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil;
import com.oppo.store.web.jsbridge.jscalljava.HeyTapJSInterfaceManager;
import com.oppo.store.web.jsbridge.jscalljava.JsCallJavaMessageHandler;
import com.oppo.store.web.jsbridge.jscalljava1.JavaScriptInterfaceObject;
import com.oppo.store.web.jsbridge.jscalljava2.JSCommondMethod;
import com.oppo.store.web.jsbridge.jscalljava2.NativeMethodInjectHelper;
import com.oppo.store.web.presenter.WebRequestPresenter;
import com.oppo.store.web.widget.ScrollInterceptWebView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import android.annotation.TargetApi;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.business.configservice.IConfigViewModel;
import com.oppo.store.ContextGetter;
import com.oppo.store.config.CommonGlobalConfigViewModel;
import com.oppo.store.web.jsbridge.jscalljava2.JsCallJava;
import com.oppo.store.webview.util.WebViewReportUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.ValueCallback;
import androidx.appcompat.app.AppCompatActivity;
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.app.ActivityStartUtil;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.share.bean.ShareResultBean;
import com.oppo.store.component.service.ICartService;
import com.oppo.store.deeplink.H5DeepLinkResumeUtil;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.web.browser.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.regex.Matcher;
import org.json.JSONException;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.deeplink.PatternUtil;
import com.heytap.store.platform.share.OnPosterItemClickListener;
import com.heytap.store.platform.share.bean.CustomizePoster;
import com.oppo.http.RetrofitManager;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.protobuf.WechatCodeForm;
import com.oppo.store.web.api.WebApi;
import com.oppo.store.web.bean.ClientTitleBean;
import com.oppo.store.web.bean.ShareInfoVO;
import com.oppo.store.webview.widget.CrashCatchWebView;
import com.oppo.store.webview.WBH5FaceVerifyHelper;
import com.oppo.store.webview.WBH5FaceVerifySDK;
import com.heytap.store.platform.htrouter.facade.Postcard;
import com.oppo.widget.ActionBarToolBarMaintainer;
import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;
import java.util.HashMap;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.google.android.material.tabs.TabLayout;
import com.heytap.store.base.core.navigation.SystemUiHelper;
import com.heytap.store.pay.IStorePayService;
import com.oppo.store.web.util.PosterUtil;
import kotlin.jvm.functions.Function3;
import android.os.BaseBundle;
import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.http.HttpUtils;
import com.heytap.store.base.core.util.GotoSettingsUtil;
import com.heytap.store.base.core.util.app.AppConfig;
import com.heytap.store.base.core.util.download.DownloadManager;
import com.heytap.store.platform.share.OnShareBtnClickListener;
import com.oppo.store.util.DataManager;
import com.oppo.store.util.TransformUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.ViewParent;
import android.webkit.URLUtil;
import com.heytap.store.base.core.util.download.DownLoadTask;
import com.heytap.store.business.marketingpopup.service.MarketingPopupServiceUtil;
import com.heytap.store.business.marketingpopup.service.callback.IMarketingSceneChangeListener;
import com.oppo.store.usercenter.OnLoginStateChangedListenerImp;
import com.oppo.store.web.delegate.offline.WebOfflinePackLock;
import com.oppo.store.web.jsbridge.jscalljava.HeyTapCommonJSInterface;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import androidx.appcompat.app.ActionBar;
import com.heytap.store.base.core.connectivity.NetworkMonitor;
import com.heytap.store.base.core.util.CommonUtil;
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavCallbackImpl;
import android.util.Pair;
import com.heytap.store.base.core.util.calendar.CalendarProxy;
import com.heytap.store.base.core.util.dialog.CalendarDialog;
import com.heytap.store.base.widget.view.DisMissTypeListener;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

/**
 * Acts as the touch listener that adds pinch zoom to the WebView, as the callback target of
 * WebViewNavigationMaintainer (onReloadH5, onResLoginNotifyH5), and as the MVP view of
 * WebRequestPresenter (onLoginSuccess, hideLoadingDialog).
 */
public class WebBrowserFragment extends Fragment implements View.OnTouchListener, WebViewNavigationMaintainer.IJavaCallJsInterface, BaseMvpView {
    private static final String TAG = WebBrowserFragment.class.getSimpleName();
    /**
     * Upper bound on pooled WebViews, checked in onDestroy against webCaches.size(). It is static,
     * so a positive WEB_CACHE_SIZE from remote config changes the limit for every instance,
     * including ones already running.
     */
    private static int MAX_CACHE_SIZE = 3;
    /**
     * 10 * 60 * 1000 = 600000 ms. The only writer in this class is setPageUnvisibleTime, which a
     * positive WEB_PAGE_UNVISIBLE_TIME config value replaces it through.
     */
    private static long PAGE_UNVISIBLE_TIME = 10 * 60 * 1000;
    /**
     * Static pool shared by all instances. createWebView takes entry 0 and onDestroy appends. Soft
     * references let the garbage collector reclaim idle WebViews, so any entry may come back empty
     * and must be null-checked.
     */
    private static final List<SoftReference<ScrollInterceptWebView>> webCaches;
    /**
     * Boxed flag read from the "transparent" argument. When true, initView clears the content
     * background, initWebView clears the WebView background, and setMenu skips painting the
     * toolbar colour.
     */
    protected Boolean mTransparent;
    protected OStoreStateView mLoadingView;
    public ScrollInterceptWebView mWebView;
    protected LinearLayout mWebviewContainer;
    protected SystemBarTintManager mSystemBarTintManager;
    /**
     * Entry URL of this page. It is read from the activity intent, overridden by the "url"
     * argument, and replaced by loadUrl. Retries, cookies, marketing hooks and initConfig key off
     * this value rather than the page currently shown.
     */
    protected String mReceivedUrl;
    /**
     * URL last passed to updateCurrentUrl: the argument URL at start, then view.getUrl() at every
     * pageStarted. The reload listener prefers it over mReceivedUrl unless it is empty or
     * about:blank.
     */
    protected String mCurrentUrl;
    protected LinearLayout mCartBg;
    private CustomizePosterDialog customizePosterDialog;
    private WebRequestPresenter requestPresenter;

    protected ViewGroup contentViewGroup;

    static {
        NativeMethodInjectHelper.getInstance().clazz(JSCommondMethod.class);
        NativeMethodInjectHelper.getInstance().inject();
        // The capacity argument only presizes the list with the value MAX_CACHE_SIZE has at class
        // load (3). A later larger limit still works because ArrayList grows.
        webCaches = new ArrayList<>(MAX_CACHE_SIZE);
    }

    /**
     * Geolocation prompt parked while the location permission dialog (request code 11) is open;
     * onFragmentRequestPermissionsResult answers it with the stored origin.
     */
    GeolocationPermissions.Callback callback;
    HeyTapJSInterfaceManager heyTapJSInterfaceManager;
    String origin;
    /**
     * Header map built in initWebView and captured by the WebViewClient.
     * handleShouldOverrideUrlLoading writes Referer or common parameters into this same map, so
     * those entries stay on every later load that uses it.
     */
    public Map<String,String> outHeaders;
    /**
     * Query parameters of the last URL given to parseUrl. They are passed with mUrlPath to the
     * marketing scene listener on create, resume, stop and back.
     */
    private Map<String,String> mParamjsonMap;

    private final String mCartPath = "/cn/app/cart/index";
    /**
     * scrollTop of the page captured as a float before fullscreen video opens; hideCustomView
     * scrolls the page back to it.
     */
    private float mCurrentScrollY;
    protected Menu menu = null;
    /**
     * From the "fullScreenTransparent" argument. When set, every network failure path calls
     * finishFullScreenTransparentWebActivity, which toasts and closes instead of showing the error
     * view.
     */
    protected boolean mFullScreenTransparent =
            false;
    /**
     * While true, scrollChangeUi swaps the two toolbars on vertical scroll. Selecting a tab other
     * than 0 sets it false. The Alipay callback sets it false for the two codes handled as cancel
     * or failure and true for any other code.
     */
    private boolean tabFlag = true;
    /**
     * Lets the first tab selection after each fully loaded page skip the navigation click
     * statistic. onProgressChanged sets it back to true at 100, and onTabSelected clears it.
     */
    private boolean isFirstSelectTab = true;
    private String startTitle;
    private String finishTitle;
    /**
     * Title pushed by setMenu from ClientTitleBean. setTitle(WebView, String) gives it top
     * priority, and pageStarted clears it so a previous page's title does not carry over.
     */
    private String menuTitle;
    /**
     * When true, any non-cart URL caught by the override is handed to DeepLinkInterpreter instead
     * of loading here. setLayoutPadding also adds status-bar and tab-bar padding in this mode.
     */
    protected boolean isNeedOpenByNewBrowser = false;
    /**
     * 没有头部的界面
     */
    protected boolean isNoToolbar = false;
    /**
     * When true, loads go through isLogin first, and initWebView only starts the first load for
     * hosts that HostDomainCenter.allowWebViewActivity accepts.
     */
    private boolean isNeedLogin = false;
    /**
     * Value of the "action_text_type" argument (-1 when absent), forwarded unchanged to
     * WebBrowserActivity by openUrlWithNewActivity.
     */
    private int mActionBarType = -1;
    /**
     * Last visibility sent to the page. callJSVisibleChanged compares against it so
     * onVisibilityChange fires only on a real change.
     */
    private boolean mWebViewVisible = false;
    private boolean fitSystemWindows = true;
    private boolean showProgressBar = true;
    /**
     * Set at the first onPause, so the silent re-login and cart reload in onResume never run on
     * the first resume.
     */
    private boolean mHasBeenOnPause = false;
    /**
     * 是否启用夜间模式
     */
    private boolean nightModelEnable = true;
    /**
     * Always null here, so each updateStatusBar(systemBarColorMode) call returns at its empty
     * check.
     */
    private final String systemBarColorMode = null;
    /**
     * Matches host-like text: letters, digits, '-' or '.', then a dot and a letter suffix of two
     * or more, with an optional path. isTitleValid tests the part before the first '/', so a title
     * such as "m.example.com/a" is rejected.
     */
    Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{2,}(\\/\\S*)?$");
    /**
     * Set by cacheWebView. The next initWebView of this instance detaches and reuses that WebView
     * and sets isWebCache so its current page is not loaded again.
     */
    SoftReference<ScrollInterceptWebView> webRef = null;
    /**
     * Latest title reported by onReceivedTitle. setDefaultMenu and setTitle use it as a fallback
     * when the WebView's own title is empty or invalid.
     */
    String mWebviewTitle = "";
    /**
     * Pages whose entry URL contains this path skip every marketing-scene listener call (create,
     * back, resume, stop).
     */
    private String marketingPageRouterPath = "act/pluginMarketing";
    /**
     * JS callback handed in by h5Share. The RxBus "share" event answers it with the share result,
     * and onDestroyView clears it.
     */
    private JavaCallJs mJavaCallJs;
    private JsCallJavaMessageHandler mJsCallJavaMessageHandler;
    private JavaScriptInterfaceObject mJsInterfaceObject;
    /**
     * Same object that getWebViewClient returns; kept so the client outlives the local call.
     */
    private WebViewClient webViewClient;
    private View mCustomView;
    /**
     * Callback from the page's location-permission check, answered true or false when request code
     * 11 comes back.
     */
    private JavaCallJs mCheckLocationPermissionCb;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Milliseconds spent in createWebView, logged with the page timing. It stays 0 when the
     * WebView came from webRef.
     */
    private long createCostTime = 0;
    /**
     * Holds WebViewReportUtil's report flag as it was just before createWebView switched it off,
     * so only the first WebView in the process sees it enabled.
     */
    private boolean isFirstGetWebView = false;
    /**
     * URLs for which onPageFinished skips the timing log; CopyOnWriteArrayList allows reads during
     * writes from other threads.
     */
    private CopyOnWriteArrayList<String> completedPageCache = new CopyOnWriteArrayList<>();
    /**
     * Network observer events are ignored until checkNetBeforeLoadUrl has run once, so a
     * connectivity change during setup cannot fire a retry early.
     */
    private boolean isNetFirst = false;

    /**
     * Registered in onViewCreated and removed in onDestroyView. When connectivity comes back and
     * the state view is still showing, it simulates a click on that view so its retry path runs
     * without user action.
     */
    private final NetworkObserver mNetworkObserver = new NetworkObserver() {
        @Override
        public void notify(ConnectivityManagerProxy.SimpleNetworkInfo simpleNetworkInfo) {
            LogUtils.INSTANCE.log(TAG, "监听网络连接等情况 发生了变化  :" + simpleNetworkInfo.isAvailable() + " isNetFirst is ->" + isNetFirst);
            if (!isNetFirst) {
                return;
            }
            if (simpleNetworkInfo.isAvailable()) {
                //恢复状态
                if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                    mLoadingView.callOnClick();
                }
            }
        }
    };
    /**
     * Set by notifyJsBackEvent. The next onReceivedTitle pushes its title to the activity toolbar
     * and clears the flag, because a back step shows a page whose title would otherwise stay
     * stale.
     */
    private boolean isJsBack;
    /**
     * Last URL reached in handleShouldOverrideUrlLoading; onResume reloads after a payment only if
     * it is not the app-scheme pay link.
     */
    String isWeixinPayUrl;
    /**
     * Set when a URL containing the tenpay host passes the override. onResume reloads the page
     * once and clears it, and the final branch of the override only loads while it is set if the
     * payment app is installed.
     */
    boolean isWinxinPay;
    /**
     * Copied from ClientTitleBean.getMiniProgram() in setMenu and passed to getShareInfo when the
     * right icon is tapped.
     */
    private int miniProgram;
    private String shareId;
    private PosterShareDialog mPosterDialog;
    private ProgressBar mProgressBar;
    private ShareModel shareModel;
    private NavigationWidgetBean navigationWidgetBean;
    /**
     * Platform id chosen in the share dialog, reported with the share result statistic.
     */
    private int mSharePlatform;
    private String mShareUrl;
    private String mSharePosition;
    /**
     * Last top-right configuration. onOptionsItemSelected reads its show type and click action
     * when the menu item is tapped.
     */
    private TopRightControlBean mTRControlBean;
    /**
     * Path part of the last URL given to parseUrl, sent to the marketing scene listener.
     */
    private String mUrlPath;
    String orderUrl;
    private String mPageTitle;
    private Handler mHandler;
    /**
     * Background thread for poster work. initWorkerThread creates it lazily with mHandler bound to
     * its looper, and onDestroy clears pending messages and quits it.
     */
    private HandlerThread mHandlerThread;
    private String rightIconText;
    private String rightIconTextUrl;
    /**
     * Callback id sent to the page by clickSign before any navigation; set from ClientTitleBean in
     * setMenu.
     */
    private String rightIconTextCallbackId;
    private LoadingDialog loadingDialog;
    /**
     * True when a navigation leaves a task-center page. The next page start on a task-center URL,
     * or the next resume, reloads once and clears it.
     */
    private boolean isLoadCredit = false;
    /**
     * Alipay PayTask created on first payment URL and reused for later ones; onDestroy drops it.
     */
    PayTask task;
    /**
     * RN service looked up lazily by the override and by onDestroyView; isHandlerByRn skips RN
     * when it is still null.
     */
    IRNService rnService = null;
    /**
     * Created in initWebView. SSL prompts and the calendar dialog are only shown when it exists.
     */
    private WebBrowserDialog mWebBrowserDialog;
    /**
     * Exists only after initWebView, which is why almost every call into it is null-guarded. It
     * owns the in-page history stack, back and close handling, and the toolbar menu.
     */
    protected WebViewNavigationMaintainer webViewNavigationMaintainer;
    private WBH5FaceVerifyHelper faceVerifyHelper;

    public WebBrowserFragment() {
    }

    /**
     * Set true when a product URL passes the override, false on any load error.
     */
    private boolean isFirst = true;
    /**
     * Toolbar colour as "#" plus the trimmed ClientTitleBean value, or a dark or light default.
     * scrollChangeUi tints the status bar with it when the web toolbar appears.
     */
    private String color = null;
    /**
     * Set by setAppbarStatu. While true, scrollChangeUi stops before any toolbar change.
     */
    private boolean AppbarStatuHide = false;
    /**
     * Tab titles from ClientTitleBean tab content split on '/', for example "Detail/Review" gives
     * two entries indexed by tab position for statistics. pageStarted clears it.
     */
    private String[] tabStrings = null;
    /**
     * Set through isGotoSetting; the next onResume calls setIntegralValue once and clears it.
     */
    private boolean isGoto = false;
    /**
     * Selects the calendar action that checkCalendarPermission and the request-code-106 result
     * perform, using the values listed in the javadoc above. The public entry methods set it just
     * before asking for permission.
     */
    private int flag = 0;

    /**
     * flag：1 插入日历提醒，3 插入新版日历提醒，2 查询日历提醒状态，4 删除日历提醒
     */
    private void checkCalendarPermission() {
        // Both read and write calendar permission are required. With both granted, the action
        // chosen by flag runs now. A status query (2) without permission answers false to the page
        // without prompting. Other actions open the permission dialog with request code 106, and
        // the result resumes in onFragmentRequestPermissionsResult.
        boolean hasPermission = PermissionUtil.checkPermission(getActivity(), "android.permission.WRITE_CALENDAR");
        boolean hasPermission1 = PermissionUtil.checkPermission(getActivity(), "android.permission.READ_CALENDAR");
        if (hasPermission && hasPermission1) {
            if (flag == 1) {
                insertCalendarEvent();
            } else if (flag == 3) {
                insertCalendarEvent1();
            } else if (flag == 2) {
                getCalendarRemind(new ICalendarStatuCallBack() {
                    @Override
                    public void onFail(int code, String message) {
                        if (!isAdded()) {
                            return;
                        }
                        // Failure and detached cases both end with "no reminder" for the page;
                        // isAdded is checked because the callback may arrive after the fragment is
                        // gone.
                        JavaCallJsUtil.setCalendarStatu(false, mWebView);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (!isAdded()) {
                            return;
                        }
                        // Any non-empty result is taken as an existing reminder.
                        JavaCallJsUtil.setCalendarStatu(!TextUtils.isEmpty(result), mWebView);
                    }
                });
            } else if (flag == 4) {
                if (requestPresenter != null) {
                    // Deletion uses the calendar JSON stored on the presenter by deleteCalendar.
                    requestPresenter.deleteCalendarRemind(this, mWebView);
                }
            }
        } else if (flag == 2) {
            JavaCallJsUtil.setCalendarStatu(false, mWebView);
        } else {
            PermissionDialog.reCheckCalenderPermission(getActivity(), 106, null);
        }
    }

    /**
     * Black full-window container put on the decor view while page video is fullscreen;
     * onTouchEvent returns true so touches never reach the page underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * 清除Web 内容
     */
    private void clearWebContent() {
        if (mWebView != null) {
            // document.open() followed by document.close() replaces the page with an empty
            // document, so failed content does not show around the native error view.
            mWebView.evaluateJavascript("javascript:document.open();document.close();", null);
        }
    }

    /**
     * 右上角文字按钮点击：回调 js，并按链接类型跳转
     */
    private void clickSign() {
        // The page callback fires first, even when no URL is set. The URL then opens as a deep
        // link unless it starts with "http", a test that also covers "https", in which case it
        // loads in this WebView.
        if (!isAdded()) {
            return;
        }
        JavaCallJsUtil.webCallBack(rightIconTextCallbackId, mWebView);
        if (TextUtils.isEmpty(rightIconTextUrl)) {
            return;
        }
        if (!rightIconTextUrl.startsWith("http") && !rightIconTextUrl.startsWith("https")) {
            new DeepLinkInterpreter(rightIconTextUrl).operate(getActivity(), null);
        } else {
            mWebView.loadUrl(rightIconTextUrl);
        }
        // Credit-history links are counted under a fixed label instead of the button text.
        if (rightIconTextUrl.contains("store/credit-history")) {
            StatisticsUtil.nagvationClk("积分", "");
        } else {
            StatisticsUtil.nagvationClk(rightIconText, "");
        }
    }

    /**
     * 短链页面延迟关闭
     */
    private void closeShortLinkPage() {
        // Only short-link pages close themselves. The 500 ms delay lets the target screen open
        // first, and only WebBrowserActivity is finished, without animation, so other hosts keep
        // running.
        if (HostDomainCenter.isOpdwzUrl(mReceivedUrl)) {
            MainLooper.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() instanceof WebBrowserActivity) {
                        ((WebBrowserActivity) getActivity()).finishActivityNoAnimation();
                    }
                }
            }, 500L);
        }
    }

    /**
     * Disposable handed over in onSubscribe; onDestroyView disposes it together with unregistering
     * obServable.
     */
    private Disposable subscription;

    private String mPlain;
    private Observable<RxBus.Event> obServable;
    private ConstraintLayout browserToolbar;
    private ImageView browserToolbarBack;
    private ImageView browserToolbarShare;
    private ImageView divider_line;

    private TextView webCartText;

    /**
     * Non-null between showCustomView and the end of the hide animation; hideCustomView removes it
     * from the decor view.
     */
    private FullscreenHolder mFullscreenHolder;
    /**
     * From ClientTitleBean. When true, the status bar is forced black whenever the top area
     * changes.
     */
    private boolean hasWindowVideo = false;

    boolean isIntercepted = false;
    /**
     * Finger distance at the last zoom step. onTouch compares the current distance to it and
     * resets it after each zoomIn or zoomOut.
     */
    float dst = 1.0F;
    private final int NONE = 0;
    private final int DRAG = 1;
    private final int ZOOM = 2;
    /**
     * Current gesture state, using the MODE_* constants declared further down.
     */
    private int mode = 0;
    /**
     * Baseline of WebView height plus scrollY taken on the first scroll. scrollChangeUi swaps
     * toolbars when the current value moves more than 100 px past it.
     */
    private float firstHeight = 0.0F;
    private float currentHeight = 0.0F;
    private boolean firstSet = true;
    /**
     * Running sum of scroll deltas since this fragment was created. It drives the gradient
     * header's alpha and is never reset when a new page loads.
     */
    private float mTotalDy = 0.0F;
    private final float mMaxTrackDy = 510.0F;
    private float webViewCurrentHeight;
    private static final int MAX_REQUEST_POSTER = 5;
    /**
     * Remote config group that getWebConfig requests and reads the WEB_* keys and the cache switch
     * from.
     */
    String webConfigName = "web_config";

    /**
     * Defaults to true, which disables the WebView pool. getWebConfig replaces it from the
     * WEB_CACHE_CLOSE switch in onCreate, before any WebView is created.
     */
    boolean isClosedWebCache = true;
    /**
     * Null until remote config supplies WEB_NATIVE_ERROR_CODE. receivedError then skips the native
     * error page for listed codes; while null, only 405 and 406 are skipped.
     */
    List<String> errorCodeList = null;
    /**
     * From the "reserveToolbarHeight" argument. Unless the gradient header is on, initWebView
     * gives the WebView screen height minus the toolbar dimension instead of filling the
     * container.
     */
    boolean reserveToolbarHeight;
    /**
     * Set when initWebView reused webRef. The next checkNetBeforeLoadUrl or loadUrlByWebView
     * returns early once and clears it, so the reused WebView keeps its page instead of loading
     * again.
     */
    boolean isWebCache;
    private final PreInterfaceDelegate preInterfaceDelegate = new PreInterfaceDelegate();

    private boolean isSetTitle = false;
    /**
     * True after setMenu. pageStarted clears it, and pageFinished and both error callbacks install
     * a default menu only while it is still false.
     */
    private boolean isSetMenu = false;

    /**
     * Transparent header that fades in on scroll. It is set by isExpanded=1 in the URL or by
     * ClientTitleBean, and changes status-bar text colour, padding and scroll handling.
     */
    boolean isGradientNav = false;

    /**
     * Retry used while no WebView exists yet. NoFastClickListener(1000) drops taps less than 1000
     * ms apart, and the loading view is shown only when the transparent activity was not closed
     * instead.
     */
    private final View.OnClickListener createdWebViewClickListener = new NoFastClickListener(1000) {
        @Override
        public void onNoFastClick(View v) {
            if (!ConnectivityManagerProxy.checkNetworkState(getHostContext(WebBrowserFragment.this))) {
                ToastUtil.show(getActivity(), "请检查网络后重试");
                return;
            }
            // A real current URL is retried in preference to the entry URL; about:blank only
            // appears while a pooled WebView is reset.
            if (!TextUtils.isEmpty(mCurrentUrl)
                    && !mCurrentUrl.equals("about:blank")
                    ) {
                checkNetBeforeLoadUrl(mCurrentUrl);
            } else {
                checkNetBeforeLoadUrl(mReceivedUrl);
            }
            if (callFinishFullScreenTransparentWebActivity(WebBrowserFragment.this)) {
                return;
            }
            mLoadingView.showLoadView(null, null);
        }
    };

    /**
     * True for product-detail layouts: set when the entry URL matches /product/index or when
     * setMenu receives tab content. It picks JS share for the right icon and allows toolbar
     * swapping on scroll.
     */
    private boolean isShangxiang = false;

    /**
     * Retry once a WebView exists. Resetting retryCount gives showNativeErrorPage its full
     * automatic retry sequence again, and the cached history is cleared because the entry URL is
     * loaded fresh.
     */
    private final View.OnClickListener reloadWebViewClickListener = new NoFastClickListener(1000) {
        @Override
        public void onNoFastClick(View v) {
            if (!ConnectivityManagerProxy.checkNetworkState(getHostContext(WebBrowserFragment.this))) {
                ToastUtil.show(getActivity(), "请检查网络后重试");
                return;
            }
            retryCount = 0;
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (webViewNavigationMaintainer != null) {
                webViewNavigationMaintainer.clearCacheHistory();
            }
            checkLoginBeforeLoadUrl(
                    mReceivedUrl, null);
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.hideStateView();
            }
        }

    };

    /**
     * Set in onPause and cleared in onResume; showNativeErrorPage schedules no automatic retry
     * while it is true.
     */
    boolean pageIsPaused = false;

    /**
     * Index into retryList of the next automatic retry, advanced per failure. The default delays
     * 500, 1000 and 1500 ms give three retries before the error view. A config value "200, 800"
     * becomes {200, 800}, giving two.
     */
    int retryCount = 0;
    int[] retryList = {500, 1000, 1500};

    protected int height = 100;
    /**
     * Resource interceptor for offline packages. initConfig feeds it the entry URI, and
     * shouldInterceptRequest routes every request through it.
     */
    private final OfflineWebDelegate offlineDelegate = new OfflineWebDelegate();

    /**
     * Whether the web toolbar is currently shown. scrollChangeUi sends onNavStyleChange to the
     * page only when this flips.
     */
    private boolean isShowNagevtion = false;

    /**
     * Activity set in onAttach. Network checks, toasts and calendar calls use it instead of
     * getContext().
     */
    private Context mContext;

    /**
     * The static helpers from here on let the anonymous listeners and clients in this class read
     * and write private state or call private methods through the fragment instance passed to
     * them.
     */
    static void invokeSetTitle(WebBrowserFragment webBrowserFragment, WebView resultWebView, String title) {
        webBrowserFragment.setTitle(resultWebView, title);
    }

    static boolean isNeedLogin(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.isNeedLogin;
    }

    static void invokeShowCustomView(WebBrowserFragment webBrowserFragment, View view, WebChromeClient.CustomViewCallback customViewCallback) {
        webBrowserFragment.showCustomView(view, customViewCallback);
    }

    static boolean isNetFirst(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.isNetFirst;
    }

    static void invokeShowPosterDialog(WebBrowserFragment webBrowserFragment) {
        webBrowserFragment.showPosterDialog();
    }

    static boolean isSetMenu(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.isSetMenu;
    }

    static void invokeShowPosterDialogPannel(WebBrowserFragment webBrowserFragment, ShareBean shareBean) {
        webBrowserFragment.showPosterDialogPannel(shareBean);
    }

    static boolean isShangxiang(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.isShangxiang;
    }

    static String getLogTag() {
        return TAG;
    }

    static Context getHostContext(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mContext;
    }

    /**
     * Static, so a change applies to all fragments at once.
     */
    static void setMaxCacheSize(int size) {
        MAX_CACHE_SIZE = size;
    }

    static float getCurrentScrollY(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mCurrentScrollY;
    }

    static void setPageUnvisibleTime(long time) {
        PAGE_UNVISIBLE_TIME = time;
    }

    static View getCustomView(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mCustomView;
    }

    static WebChromeClient.CustomViewCallback getCustomViewCallback(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mCustomViewCallback;
    }

    static FullscreenHolder getFullscreenHolder(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mFullscreenHolder;
    }

    static JavaCallJs getJavaCallJs(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mJavaCallJs;
    }

    static JsCallJavaMessageHandler getJsCallJavaMessageHandler(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mJsCallJavaMessageHandler;
    }

    static String getPageTitle(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mPageTitle;
    }

    static String getPlain(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mPlain;
    }

    static ProgressBar getProgressBar(WebBrowserFragment progressBar) {
        return progressBar.mProgressBar;
    }

    static int getSharePlatform(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mSharePlatform;
    }

    static String getSharePosition(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mSharePosition;
    }

    static String getShareUrl(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mShareUrl;
    }

    static WebBrowserDialog getWebBrowserDialog(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.mWebBrowserDialog;
    }

    static int getMiniProgram(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.miniProgram;
    }

    static OfflineWebDelegate getOfflineDelegate(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.offlineDelegate;
    }

    static WebRequestPresenter getRequestPresenter(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.requestPresenter;
    }

    static String getShareId(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.shareId;
    }

    static ShareModel getShareModel(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.shareModel;
    }

    static String[] getTabStrings(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.tabStrings;
    }

    static void setFlag(WebBrowserFragment webBrowserFragment, int flag) {
        webBrowserFragment.flag = flag;
    }

    static void setFirst(WebBrowserFragment webBrowserFragment, boolean isFirst) {
        webBrowserFragment.isFirst = isFirst;
    }

    static boolean getHasWindowVideo(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.hasWindowVideo;
    }

    static void invokeSetDefaultMenu(WebBrowserFragment webBrowserFragment, WebView resultWebView) {
        webBrowserFragment.setDefaultMenu(resultWebView);
    }

    static boolean isFirstGetWebView(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.isFirstGetWebView;
    }

    static void invokeSetStatusBarVisibility(WebBrowserFragment webBrowserFragment, boolean isVisible) {
        webBrowserFragment.setStatusBarVisibility(isVisible);
    }

    static boolean isFirstSelectTab(WebBrowserFragment webBrowserFragment) {
        return webBrowserFragment.isFirstSelectTab;
    }



    /**
     * Pooling is used only when the cache switch is open and the pool has an entry. The head entry
     * is removed even if its WebView was collected, in which case a new one is built. A reused
     * WebView has its wrapper rebased onto the current activity and is reset to about:blank. New
     * WebViews get a MutableContextWrapper only when pooling is on, because onDestroy pools only
     * WebViews with that context.
     */
    private ScrollInterceptWebView createWebView() {
        ContextWrapper contextWrapper;
        if (!webCaches.isEmpty() && !isClosedWebCache) {
            SoftReference<ScrollInterceptWebView> webViewRef = webCaches.get(0);
            webCaches.remove(webViewRef);
            ScrollInterceptWebView webView = webViewRef.get();

            if (webView != null && webView.getContext() instanceof MutableContextWrapper) {
                ((MutableContextWrapper) webView.getContext()).setBaseContext(getActivity());
                webView.clearHistory();
                webView.removeAllViews();
                // JSHookAop.loadUrl is called with the same arguments right before every WebView
                // load in this class.
                JSHookAop.loadUrl(webView,"about:blank");
                webView.loadUrl("about:blank");
                LogUtils.INSTANCE.debug(TAG, "从缓存中获取ScrollInterceptWebView");
                return webView;
            }
        }

        if (isClosedWebCache) {
            contextWrapper = getActivity();
        } else {
            contextWrapper = new MutableContextWrapper(getActivity());
        }
        LogUtils.INSTANCE.debug(TAG, "创建ScrollInterceptWebView");
        // Keeps the report flag value for this instance, then turns it off so later WebViews do
        // not report it again.
        isFirstGetWebView = WebViewReportUtil.INSTANCE.getReportEnabled();
        WebViewReportUtil.INSTANCE.setReportEnabled(false);
        return new ScrollInterceptWebView(contextWrapper);
    }


    private void doShowLog() {
        // The percentage is |hashCode % 100| of the distinct id, for example a hash of -1234 gives
        // 34. The toast appears only when the current environment is not 0; the log line always
        // appears.
        String cost = "使用了旧版的WebView，灰度百分比为" + Math.abs(StatisticsUtil.getDistinctId().hashCode() % 100) + "%";
        if (UrlConfig.ENV.getCurrentEnv() != 0) {
            ToastUtil.show(mContext, cost);
        }
        LogUtils.INSTANCE.debug(TAG, cost);
    }


    private boolean finishFullScreenTransparentWebActivity() {
        // Returns true when the failure is consumed: the user is told to check the network and a
        // TransparentWebBrowserActivity host is finished. Callers then skip their own error view.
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

        // The choice is made at click time, so the same state view retries correctly both before
        // and after the WebView exists.
        if (null == mWebView) {
            return createdWebViewClickListener;
        } else {
            return reloadWebViewClickListener;
        }
    }


    private String getToolBarTitleText() {
        // Empty unless hosted by WebBrowserActivity; the share methods use it as the default page
        // title.
        String toolBarTitleText = "";
        if (getActivity() instanceof WebBrowserActivity) {
            toolBarTitleText = ((WebBrowserActivity) getActivity()).getToolBarTitleText();
        }
        return toolBarTitleText;
    }


    @NonNull
    private WebChromeClient getWebChromeClient() {

        // Builds a chrome client on top of the face-verification base class. The helper created
        // after it receives the client's hook, so file and camera requests from the verification
        // page reach faceVerifyHelper.
        H5FaceWebChromeClient h5FaceWebChromeClient = new H5FaceWebChromeClient(getActivity()) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.INSTANCE.v(WebBrowserFragment.getLogTag(), "onProgressChanged: newProgress = " + newProgress);
                // Progress events can arrive after detach; the progress bar is only touched while
                // attached.
                if (!isAdded()) {
                    return;
                }

                WebBrowserFragment.getProgressBar(WebBrowserFragment.this).setProgress(newProgress);
                if (newProgress == 100) {
                    // Reaching 100 ends a page: the next tab selection is not counted, the title
                    // is recomputed from the finished URL and the bar is hidden.
                    isFirstSelectTab = true;
                    WebBrowserFragment.invokeSetTitle(WebBrowserFragment.this, view, view.getUrl());
                    WebBrowserFragment.getProgressBar(WebBrowserFragment.this).setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, JsPromptResult result) {
                // H5 页面通过 prompt 发起 JsBridge 请求
                result.confirm();

                // The bridge message is passed to JsCallJava with the message handler's weak
                // handler. Returning true tells the WebView the prompt was handled so no dialog
                // appears.
                if (mWebView != null) {
                    JsCallJava mJsCallJava = JsCallJava.newInstance();
                    mJsCallJava.call(view, WebBrowserFragment.getJsCallJavaMessageHandler(WebBrowserFragment.this).getWeakHandler(), message);
                } else {
                    LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "onJsPrompt, message;" + message +
                            ", but mWebView is null");
                }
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
                // Returning false while detached leaves the alert to the WebView default.
                if (!isAdded()) {
                    return false;
                }
                ToastUtil.show(ContextGetter.getContext(), message);
                AlertDialog.Builder alert = new COUIAlertDialogBuilder(WebBrowserFragment.this.getActivity());
                alert.setTitle("Alert");
                alert.setMessage(message);
                // The page's alert call stays blocked until OK, because result.confirm() only runs
                // in this handler and the dialog cannot be cancelled.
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
                WebBrowserFragment.invokeHideCustomView(WebBrowserFragment.this);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // reCheckLocationPermission returning true means permission is already there, so
                // the origin is allowed without being remembered. Otherwise the callback and
                // origin wait for request code 11, and the negative button (-2,
                // DialogInterface.BUTTON_NEGATIVE) denies at once.
                if (PermissionDialog.reCheckLocationPermission(WebBrowserFragment.this.getActivity(), 11, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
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
        faceVerifyHelper = new WBH5FaceVerifyHelper(getActivity(), h5FaceWebChromeClient.getHook());
        h5FaceWebChromeClient.setWbh5FaceVerifyHelper(faceVerifyHelper);
        return h5FaceWebChromeClient;
    }


    /**
     * Remote config values are observed through LiveData bound to this fragment's lifecycle. Each
     * key is parsed in its own try block so one malformed value cannot block the others.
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
                    // "500, 502" becomes ["500", "502"]; entries are trimmed strings because
                    // receivedError compares String.valueOf(errorCode).
                    if (stringStringMap.containsKey("WEB_NATIVE_ERROR_CODE")) {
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
                        // A non-number entry throws, is reported, and leaves the previous
                        // retryList in place; the new array is only assigned after every entry
                        // parses.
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
                        // Zero or negative values are ignored, keeping the current time.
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
        // Read synchronously when onCreate runs, with the current value as default, so it is set
        // before initWebView checks it.
        isClosedWebCache = configViewModel.getSwitchConfig(webConfigName, "WEB_CACHE_CLOSE", isClosedWebCache);
    }


    /**
     * Captures the shared header map, so every override-driven load sends the headers collected so
     * far.
     */
    private WebViewClient getWebViewClient(final Map<String, String> headers) {

        webViewClient = new WebViewClient() {
            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // On API 21 and later each request goes to the offline delegate, which can answer
                // from a local package.
                return WebBrowserFragment.getOfflineDelegate(WebBrowserFragment.this).shouldInterceptRequest(view, request);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, String request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // super forwards main-frame errors to the four-argument overload below, which is
                // where receivedError runs; this overload only resets isFirst and falls back to
                // the default menu.
                super.onReceivedError(view, request, error);
                if (isAdded()) {
                    if (view != null) {
                        LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "onReceivedError " + view.getUrl());
                    }
                }
                WebBrowserFragment.setFirst(WebBrowserFragment.this, false);
                if (!WebBrowserFragment.isSetMenu(WebBrowserFragment.this)) {
                    WebBrowserFragment.invokeSetDefaultMenu(WebBrowserFragment.this, view);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "onPageFinished");
                // The menu is handled on every finish; the timing log below runs at most once per
                // URL listed in completedPageCache.
                pageFinished(view, url);

                if (completedPageCache.contains(url)) {
                    return;
                }
                if (view.getProgress() > 99) {
                    long webLoadFinishTime = System.currentTimeMillis();
                    // Total time from fragment creation, creation time of the WebView, and time
                    // since the page load started, all in milliseconds.
                    long cost = webLoadFinishTime - WebViewReportUtil.INSTANCE.getWebViewInitCost();
                    long createCost = createCostTime;
                    long webLoadCost = webLoadFinishTime - WebViewReportUtil.INSTANCE.getPageLoadTime();
                    WebBrowserFragment.isFirstGetWebView(WebBrowserFragment.this);
                    LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "网页打开速度，总耗时=" + cost + "，初始化耗时=" + createCost + "，纯web页面加载的耗时=" + webLoadCost);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "onPageStarted");
                pageStarted(view, url, favicon);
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
                // Only main-frame HTTP errors reach receivedError, with time 2. A missing response
                // is reported as code -1000 "httpError".
                if (request != null && request.isForMainFrame()) {
                    if (errorResponse != null) {
                        receivedError(view, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString(), 2);
                    } else {
                        receivedError(view, -1000, "httpError", request.getUrl().toString(), 2);

                    }
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Legacy callback; its failures are reported with time 1.
                receivedError(view, errorCode, description, failingUrl, 1);
                LogUtils.INSTANCE.debug(WebBrowserFragment.getLogTag(), "onReceivedError ");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (!isAdded() || getActivity() == null) return;
                // Debug builds proceed past certificate errors unless the h5_security_switch
                // preference is on. Other builds let the dialog ask the user, and the handler is
                // passed to it to proceed or cancel.
                boolean isH5SecuritySwitch = SpUtil.getBoolean("h5_security_switch", false);
                if (UrlConfig.DEBUG && !isH5SecuritySwitch) {
                    handler.proceed();
                } else if (WebBrowserFragment.getWebBrowserDialog(WebBrowserFragment.this) != null) {
                    WebBrowserFragment.getWebBrowserDialog(WebBrowserFragment.this).showSslErrorDialog(getActivity(), handler, view.getUrl());
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells the WebView the app handled the renderer crash, so the app
                // process is not killed with it.
                return true;
            }

        };
        return webViewClient;

    }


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


    private void handleLoginResult() {
        // Runs on the loginSUCCESS bus event; the maintainer reloads or reopens the entry URL
        // according to the new-browser and login flags.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (webViewNavigationMaintainer != null) {
            webViewNavigationMaintainer.handleLoginResult(mReceivedUrl, isNeedOpenByNewBrowser, isNeedLogin);
        }
    }


    private boolean handleAlipayNative(final WebView view, final String url) {
        // One PayTask per fragment. payInterceptorWithUrl returns whether the SDK took over the
        // URL, and that value is what the override returns.
        if (task == null) {
            task = new PayTask(getActivity());
        }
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
                    // The two codes handled together here are the ones the inline comment below
                    // marks as cancel or failure; they also turn off toolbar swapping on scroll.
                    if ("6001".equals(code) || "4000".equals(code)) {
                        WebBrowserFragment.setTabFlag(WebBrowserFragment.this, false);
                    } else {
                        WebBrowserFragment.setTabFlag(WebBrowserFragment.this, true);
                    }

                    if ("6001".equals(code) || "4000".equals(code)) { //取消或者支付失败，回到商详
                        // Without a saved order URL there is nowhere to go back to, so the return
                        // URL branch below is also skipped.
                        if (TextUtils.isEmpty(orderUrl)) {
                            return;
                        }
                        if (getActivity() != null) {
                            // WebView calls must run on the UI thread. orderUrl is cleared after
                            // loading so a later callback cannot reload it.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(orderUrl) && !orderUrl.contains("alipay.com")) {
                                        if (webViewNavigationMaintainer != null) {
                                            webViewNavigationMaintainer.pushHistoryUrl(orderUrl);
                                        }
                                    }
                                    JSHookAop.loadUrl(view, orderUrl);
                                    view.loadUrl(orderUrl);
                                    orderUrl = null;
                                }
                            });
                        }
                    }
                }
                // After a successful payment the SDK's return URL is loaded, and it is pushed into
                // history unless it points back to alipay.com.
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


    private void initConfig() {
        //加载字符解析
        Uri uri = Uri.parse(mReceivedUrl);

        //离线资源拦截
        if (!"close".equals(uri.getQueryParameter("offlinepkg"))) {
            // Resource interception stays on unless the URL carries offlinepkg=close.
            offlineDelegate.setReceiveUri(uri);
        }

        //离线代理开关
        String offlineProxyOpen = uri.getQueryParameter("offlinepkgproxy");
        // The offline proxy and the pre-request delegate only run after the user has accepted the
        // privacy statement (privacy_statu).
        if(SpUtil.getBoolean("privacy_statu",false)){
            offlineDelegate.setOfflineProxyOpen("open".equals(offlineProxyOpen));
            preInterfaceDelegate.triggerPageExecute(uri, this);
        }

        //强制夜间模式
        nightModelEnable = TextUtils.isEmpty(uri.getQueryParameter("nightModelEnable")) //没有声明
                && HostDomainCenter.allowForceDark(mReceivedUrl) //允许强制暗黑模式
                && !SpUtil.getBoolean("store_app_night_mode_off", false); //没有关闭暗黑模式
        // Applies isExpanded from the same URL so the header style is known before the page loads.
        updateStatusBarByUrl(mReceivedUrl);
    }


    /**
     * Runs only while nothing is animating the holder. After 200 ms the holder slides off to the
     * right over 300 ms. At animation start the page is told the view is hidden, its scroll
     * position is restored and portrait is forced. At the end the status bar returns, the holder
     * is removed and mCustomView is cleared, which is what lets notifyJsBackEvent handle back
     * normally again.
     */
    private void hideCustomView() {
        if (mCustomView == null) {
            return;
        }
        final FullscreenHolder holder = mFullscreenHolder;
        if (holder != null && holder.getAnimation() == null) {
            if (mCustomView != null) {
                mCustomView.setVisibility(View.GONE);
            }
            holder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.animate().translationX(holder.getWidth()).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The animation can finish after the activity closed; every step
                            // checks isAdded and isFinishing first.
                            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            invokeSetStatusBarVisibility(WebBrowserFragment.this, true);
                            View mCustomView = getCustomView(WebBrowserFragment.this);
                            View mWebView = WebBrowserFragment.this.mWebView;
                            if (mCustomView != null) {
                                mCustomView.setVisibility(View.GONE);
                            }
                            if (mWebView != null) {
                                mWebView.setVisibility(View.VISIBLE);
                            }
                            ViewGroup decorView = (FrameLayout) getActivity().getWindow().getDecorView();
                            if (getFullscreenHolder(WebBrowserFragment.this) != null) {
                                decorView.removeView(getFullscreenHolder(WebBrowserFragment.this));
                            }
                            setFullscreenHolder(WebBrowserFragment.this, null);
                            setCustomView(WebBrowserFragment.this, null);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (getCustomViewCallback(WebBrowserFragment.this) != null) {
                                getCustomViewCallback(WebBrowserFragment.this).onCustomViewHidden();
                            }
                            if (mWebView != null) {
                                mWebView.evaluateJavascript("window.scrollTo(0, " + getCurrentScrollY(WebBrowserFragment.this) + ")", null);
                            }
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }).start();
                }
            }, 200);
        }
    }


    static void setFullscreenHolder(WebBrowserFragment fragment, FullscreenHolder mFullscreenHolder) {
        fragment.mFullscreenHolder = mFullscreenHolder;
    }


    private void initRxBus() {
        // Bus events are handled on the main thread. loginSUCCESS reloads after login, except on
        // devices where isThreeBrand is true. "share" answers the page's share callback and
        // reports the result. "location" opens the service-network screen. Other tags forward RN
        // data, marketing status or posted events to the page.
        obServable = RxBus.get().register(RxBus.Event.class);
        obServable.observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<RxBus.Event>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                subscription = d;
            }

            @Override
            public void onNext(RxBus.Event event) {
                if (event.tag.equals("loginSUCCESS")) {
                    if (!DeviceInfoUtil.isThreeBrand()) {
                        invokeHandleLoginResult(WebBrowserFragment.this);
                    }
                } else if (event.tag.equals("share") && event.o instanceof ShareResultBean) {
                    // Every open browser gets the same share event; only the instance whose
                    // activity is on top answers it.
                    boolean isWebBrowserTop = ActivityCollectionManager.Companion.getInstance().isActivityTop(getActivity(), WebBrowserActivity.class.getName());
                    //判断当前Activity是否在栈顶
                    if (getActivity() == null || !isWebBrowserTop) {
                        return;
                    }
                    ShareResultBean shareResultBean = (ShareResultBean) event.o;
                    // A result of 0 also informs the presenter.
                    if (shareResultBean.getResult() == 0) {
                        if (getRequestPresenter(WebBrowserFragment.this) != null) {
                            getRequestPresenter(WebBrowserFragment.this).pushShareResult();
                        }
                    }
                    try {
                        JSONObject obj = new JSONObject(GsonUtils.toJsonString(event.o));
                        JavaCallJs.invokeJsCallback(getJavaCallJs(WebBrowserFragment.this), true, obj, null);
                    } catch (JSONException exception) {
                        DataReportUtilKt.reportException(exception);
                    }
                    if (!TextUtils.isEmpty(getPageTitle(WebBrowserFragment.this))) {
                        StatisticsUtil.shareResult(getShareUrl(WebBrowserFragment.this), getSharePlatform(WebBrowserFragment.this), getPageTitle(WebBrowserFragment.this), getSharePosition(WebBrowserFragment.this), shareResultBean.getResult() == 0, !TextUtils.isEmpty(getPlain(WebBrowserFragment.this)));
                    }
                } else if (event.tag.equals("location")) {
                    ActivityStartUtil.startServiceNetActivity(WebBrowserFragment.this.getActivity());
                } else if (event.tag.equals("web_call_back_from_rn")) {
                    LogUtils.INSTANCE.info(getLogTag(), "从RN 页面 获取到的数据为 ：" + event.o);
                    if (event.o instanceof Map) {
                        Map callBackMap = (Map) event.o;
                        // Only the callback named redEnvelopeRain is forwarded; its data goes to
                        // the page's getCalendar handler as a JSON string.
                        if ("redEnvelopeRain".equals(callBackMap.get("callback"))) {
                            String data = GsonUtils.toJsonString(callBackMap.get("data"));
                            LogUtils.INSTANCE.info(getLogTag(), "红包雨数据 获取到的  data数据 ：" + data);

                            JavaCallJs.javaCallJsStringParams(mWebView, "OPPO_MODULE_FN['app'].getCalendar", data, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        }
                    }
                } else if (event.tag.equals("marketingPopupActionForHost")) {
                    LogUtils logUtils = LogUtils.INSTANCE;
                    logUtils.info("MarketingPopup_", "webBrowser,event:" + event);
                    JavaCallJs javaCallJs = JavaCallJs.newInstance(mWebView, "'updateMarketingStatus'");
                    String reult = GsonUtils.toJsonString(event.o);
                    try {
                        JSONObject resultObj = new JSONObject(reult);
                        logUtils.debug(getLogTag(), "setMarketingInfo! resultObj:" + resultObj);
                        javaCallJs.call(true, resultObj, "0");
                    } catch (JSONException je) {
                        logUtils.e(getLogTag(), "setMarketingInfo! JSONException:" + je.getMessage());
                    }
                } else if (event.tag.equals("postEvent")) {
                    LogUtils.INSTANCE.info(getLogTag(), "send event to H5, resultObj:" + event);
                    try {
                        // The event object must be a JSONObject holding a "data" object; any other
                        // shape throws and is logged.
                        JSONObject resultObj = (JSONObject) event.o;
                        JSONObject dataObj = (JSONObject) resultObj.get("data");
                        JavaCallJs javaCallJs = JavaCallJs.newInstance(mWebView, "'postEvent'");
                        javaCallJs.call(true, dataObj, "0");
                    } catch (JSONException e) {
                        LogUtils.INSTANCE.e(getLogTag(), "postEvent! JSONException:" + e.getMessage());
                    }
                }
            }
        });
    }


    private void initView(View view) {
        contentViewGroup = view.findViewById(R.id.rl_content);
        // initView must run after initArguments, which sets mTransparent, and before
        // checkNetBeforeLoadUrl, which needs the container and the state view.
        if (mTransparent) {
            contentViewGroup.setBackgroundColor(Color.TRANSPARENT);
        }

        initRxBus();
        mWebviewContainer = view.findViewById(R.id.browser_layout);
        webCartText = view.findViewById(R.id.web_cart_text);
        divider_line = view.findViewById(R.id.divider_line);
        browserToolbarShare = view.findViewById(R.id.browser_toolbar_share);
        browserToolbarBack = view.findViewById(R.id.browser_toolbar_back);
        browserToolbar = view.findViewById(R.id.browser_toolbar);
        mProgressBar = view.findViewById(R.id.progress_bar_browser);
        // The bar is made INVISIBLE rather than GONE so the layout does not shift.
        mProgressBar.setVisibility(needLoadingProgress() ? View.VISIBLE : View.INVISIBLE);
        mLoadingView = view.findViewById(R.id.loading_view);
        mCartBg = view.findViewById(R.id.cart_bg);
        mLoadingView.hideStateView();
        // The state view's retry callback asks getReloadListener at tap time, so it uses the
        // create or reload path that matches the current WebView state.
        mLoadingView.initView("Page_WebBrowser", true, null, (message, state) -> {
            getReloadListener().onClick(mLoadingView);
            return null;
        });

        // load最根本入口
        checkNetBeforeLoadUrl(mReceivedUrl);
        browserToolbarShare.setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View view) {
                if (!isAdded()) {
                    return;
                }
                JavaCallJsUtil.navShare("success", mWebView);
            }
        });
        browserToolbarBack.setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View view) {
                notifyJsBackEvent();
            }
        });
    }


    private void initWorkerThread() {
        // Creating the thread only once lets repeated poster requests reuse one thread.
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("poster handler");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper(), new PosterHandlerCallback(this));
        }
    }



    private void insertCalendarEvent() {
        if (!isAdded()) {
            return;
        }
        if (requestPresenter != null) {
            // Delegated to the presenter with type 2; insertCalendarEvent1 uses 1 for the newer
            // form of reminder.
            requestPresenter.insertCalendarEvent(this, mWebView, 2);
        }
    }


    private void insertCalendarEvent1() {
        if (!isAdded()) {
            return;
        }
        if (requestPresenter != null) {
            requestPresenter.insertCalendarEvent1(this, mWebView, 1);
        }
    }


    private boolean isHandlerByRn(String url) {
        // A fragment whose class is the cart fragment keeps cart URLs in the WebView.
        if (HTAliasRouter.getInstance().getService(ICartService.class).getCartFragmentClass() == getClass()) {
            if (url.contains("/cn/app/cart/index")) {
                return false;
            }
        }

        // The entry URL itself is never handed to RN, otherwise a page whose route resolves to RN
        // could not load.
        if (url != null && url.equals(mReceivedUrl)) {
            return false;
        }
        Context context = getContext();
        String route = HTAliasRouter.getInstance().resolveUrl(url); // null: no route (a web page), nothing for RN
        // HTAliasRouter.resolveUrl returns a route only for URLs the router knows; the RN service
        // then decides whether it takes the postcard.
        if (rnService != null && context != null && route != null) {
            final Postcard s = HTAliasRouter.getInstance().build(route);
            return rnService.interceptRouter(context, s);
        }
        return false;
    }


    private void isLogin(String url, Map<String, String> headers) {
        // Forces login. On success the URL loads only if the fragment, its activity and the
        // WebView still exist and login is still required; cookies are written first so the
        // request carries the new session.
        UserCenterProxy.getInstance().login(true, new ILoginCallback() {
            @Override
            public void onLoginFailed() {
                // Failure is only broadcast; nothing is loaded.
                RxBus.get().post(new RxBus.Event("loginFail", ""));
            }

            @Override
            public void onLoginSuccessed() {
                if (!isAdded() || getActivity() == null || mWebView == null || TextUtils.isEmpty(url)) {
                    return;
                }
                if (!isNeedLogin(WebBrowserFragment.this)) {
                    return;
                }
                setCookie();
                invokeLoadUrlByWebView(WebBrowserFragment.this, url, headers);
            }
        });
    }


    /**
     * Detects openWeb=1. If the parameter is missing and the URL has '#', every '#' is removed and
     * the query is read again, so "p#/x?openWeb=1" becomes "p/x?openWeb=1" and yields "1".
     */
    private boolean isOpenNewWebStack(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String openWebStr;
        try {
            openWebStr = uri.getQueryParameter("openWeb");
            if (openWebStr == null && url.contains("#")) {
                uri = Uri.parse(url.replace("#", ""));
                openWebStr = uri.getQueryParameter("openWeb");
            }

        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            return false;
        }

        return openWebStr != null && openWebStr.equals("1");
    }


    private boolean isTitleValid(String title) {

        // URLs and text starting with the store domain are never used as titles.
        if (title == null || title.isEmpty() || title.startsWith("https") || title.startsWith("http")
                || title.startsWith("store.oppo.com")) {
            return false;
        }
        try {
            // Only the text before the first '/' is matched, so "Cart / Orders" stays valid: "Cart
            // " contains a space and fails the host pattern.
            if (title.contains("/")) {
                String suffix = title.substring(0, title.indexOf("/"));
                Matcher matcher = pattern.matcher(suffix);
                if (matcher.matches()) {
                    return false;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return true;
    }


    static void setSharePlatform(WebBrowserFragment webBrowserFragment, int platform) {
        webBrowserFragment.mSharePlatform = platform;
    }


    static void setSubscription(WebBrowserFragment webBrowserFragment, io.reactivex.disposables.Disposable d) {
        webBrowserFragment.subscription = d;
    }


    static void setTabFlag(WebBrowserFragment webBrowserFragment, boolean tabFlag) {
        webBrowserFragment.tabFlag = tabFlag;
    }


    private void loadUrlByWebView(String url, Map<String, String> headers) {
        // Consumes the one-shot cache flag set in initWebView, so a reused WebView keeps its page.
        if (isWebCache) {
            isWebCache = false;
            return;
        }
        if (!"about:blank".equals(url) && mWebView != null) {
            // With headers, or for a cart URL, the URL itself is loaded. With null headers and any
            // other URL the WebView reloads whatever it shows instead (onResLoginNotifyH5 passes
            // null).
            if (headers != null || url.contains("cart/index")) {
                JSHookAop.loadUrl(mWebView, url, headers);
                mWebView.loadUrl(url, headers);
                // Clears the pending flag once the deep-link page waiting in H5DeepLinkResumeUtil
                // has been loaded.
                if (url.equals(H5DeepLinkResumeUtil.pendingUrl)) {
                    H5DeepLinkResumeUtil.pending = false;
                }
            } else {
                mWebView.reload();
            }
        }
        // push this url into navigation stack
        if (webViewNavigationMaintainer != null) {
            // Pushed even for about:blank, and even when the WebView is null.
            webViewNavigationMaintainer.pushHistoryUrl(url);
        }
    }


    static void callCheckCalendarPermission(WebBrowserFragment fragment) {
        fragment.checkCalendarPermission();
    }


    static void callClickSign(WebBrowserFragment fragment) {
        fragment.clickSign();
    }


    private void notifyAlipay(boolean success) {
        if (mWebView != null) {
            final JavaCallJs js = JavaCallJs.newInstance(mWebView, "'notifyAlipay'");
            JSONObject obj = new JSONObject();
            try {
                // payStatus is "1" for success and "0" otherwise.
                obj.put("payStatus", success ? "1" : "0");
            } catch (JSONException exception) {
                DataReportUtilKt.reportException(exception);
            }
            js.call(true, obj, "0");
        }
    }


    private void notifyJsCloseEvent() {
        if (webViewNavigationMaintainer != null) {
            // Without a maintainer, before initWebView, the static fallback closes the page
            // directly.
            webViewNavigationMaintainer.notifyJsCloseEvent((AppCompatActivity) getActivity());
        } else {
            WebViewNavigationMaintainer.nativeHandleCloseEvent((AppCompatActivity) getActivity(), mWebView);
        }
    }


    static boolean callFinishFullScreenTransparentWebActivity(WebBrowserFragment fragment) {
        return fragment.finishFullScreenTransparentWebActivity();
    }


    private void openUrlWithNewActivity(String url) {
        Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
        intent.setAction("oppo.intent.action_DATA_FROM_CLICK");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // NEW_TASK is added; original_link carries the URL as typed, next to the intent data.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action_text_type", mActionBarType);
        Bundle bundle = new Bundle();
        bundle.putString("original_link", url);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }


    static View.OnClickListener callGetReloadListener(WebBrowserFragment fragment) {
        return fragment.getReloadListener();
    }


    private void pageFinished(WebView view, String url) {
        if (!isAdded()) {
            return;
        }
        // Product pages set up their own menu, so only other pages get the default menu when none
        // was set.
        if (!isSetMenu) {
            if (!PatternUtil.find(url, "/product/index[\\s\\S]*")) {
                setDefaultMenu(view);
            }
        }
    }


    private void pageStarted(WebView view, String url, Bitmap favicon) {
        if (!isAdded()) {
            return;
        }

        // Task-center pages reached after leaving one are reloaded once.
        if (isLoadCredit) {
            if (!TextUtils.isEmpty(url) && url.contains("taskCenter/index")) {
                mWebView.reload();
                isLoadCredit = false;
            }
        }
        startTitle = "加载中...";
        if (!TextUtils.isEmpty(url) && !url.contains("https://olss-online.example") &&
                navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
            navigationWidgetBean.setWebBrowerBackTitleString(startTitle);
        }
        // Per-page state is reset here: titles, the top-right button, tabs and the menu flag, so
        // the next page starts from defaults until it sets its own.
        menuTitle = null;
        finishTitle = null;
        // Posts webview_url_changed on the bus with the started URL.
        updateCurrentUrl(view.getUrl());
        TopRightControlBean mTRControlBean = new TopRightControlBean();
        controlTopRight(mTRControlBean);

        // A new page start means the network is back, so any error view is hidden.
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            if (isAdded()) {
                mLoadingView.hideStateView();
            }
        }

        tabStrings = null;
        isSetMenu = false;
        setH5Title("");
    }


    /**
     * Values are not URL-decoded and only the first '=' piece is kept: "a=1&b&c=x=y" gives {a=1,
     * b="", c=x}. A URL without a query leaves an empty map.
     */
    private void parseUrl(String url) {

        //解析url和参数
        Uri loadingUrl = Uri.parse(url);
        mUrlPath = loadingUrl.getPath();

        String loadingQuery = loadingUrl.getQuery();
        mParamjsonMap = new HashMap<>();
        Map<String, String> parammap = new HashMap<>();
        if (loadingQuery != null) {
            String[] paramList = loadingQuery.split("&");
            for (String p : paramList) {
                String[] ps = p.split("=");
                if (ps.length > 1) {
                    parammap.put(ps[0], ps[1]);
                } else if (ps.length == 1) {
                    parammap.put(ps[0], "");
                }

            }
            mParamjsonMap = parammap;
        }
    }


    static void invokeHandleLoginResult(WebBrowserFragment fragment) {
        fragment.handleLoginResult();
    }


    static void invokeHideCustomView(WebBrowserFragment fragment) {
        fragment.hideCustomView();
    }


    /**
     * WebViewClient加载失败
     */
    private void receivedError(WebView view, int errorCode, String description, String failingUrl, int time) {
        // With network, the native error page appears unless the code is excluded, and errorType
        // is 1. Without network the page is cleared and either the transparent activity closes or
        // the network error view shows, with errorType 2. time says which callback reported it and
        // is passed to the report as is.
        LogUtils.INSTANCE.logError(TAG, "receivedError: error description = " + description + ",errorCode = " + errorCode);

        if (!isAdded()) {
            return;
        }

        int errorType = 0;

        if (ConnectivityManagerProxy.checkNetworkState(mContext)) {
            // Remote config replaces the default exclusion list; listed codes leave the page's own
            // error content visible.
            if(errorCodeList != null){
                if(!errorCodeList.contains(String.valueOf(errorCode))){
                    showNativeErrorPage();
                }
            }else{
                if (errorCode != 405 && errorCode != 406) {
                    showNativeErrorPage();
                }
            }
            errorType = 1;
        } else {
            clearWebContent();
            if (finishFullScreenTransparentWebActivity()) {
                return;
            }
            mLoadingView.showNetWorkError(null);
            errorType = 2;
        }
        WebViewReportUtil.INSTANCE.reportLoadError(failingUrl, time, errorType, description);
    }


    /**
     * Splits on '?': "pages/a?x=1" calls the API with path "pages/a" and params "x=1". A code
     * without '?' does nothing. The request runs on the io scheduler and the result is delivered
     * on the main thread.
     */
    private void requestPosterQrCode(String qrCode) {
        if (qrCode == null || qrCode.length() == 0)
            return;

        String[] split = qrCode.split("\\?");
        if (split.length >= 2) {
            String path = "" + split[0];
            String params = "" + split[1];
            RetrofitManager.getInstance().create(WebApi.class, UrlConfig.ENV.serverApiHost)
                    .getPosterQrCode(path, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpResultSubscriber<WechatCodeForm>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            super.onFailure(e);
                        }

                        @Override
                        protected void onSuccess(WechatCodeForm data) {
                            String imageStr = data.imageStr;
                            // The image only lands if the custom poster dialog still exists and
                            // the server sent a non-empty base64 image.
                            if (imageStr != null && imageStr.length() > 0 &&
                                    customizePosterDialog != null) {
                                customizePosterDialog
                                        .updateQrBase64(imageStr);
                            }
                        }
                    });
        }
    }


    static void invokeLoadUrlByWebView(WebBrowserFragment fragment, String url, Map map) {
        fragment.loadUrlByWebView(url, map);
    }


    private void scrollWebview() {
        // API 23 and later use the platform scroll listener and pass scrollY - oldScrollY; older
        // devices use the CrashCatchWebView callback's dy. Both feed scrollChangeUi.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        // In a BaseActivity the app bar and toolbar are also offset by the
                        // absolute scrollY.
                        ActionBarToolBarMaintainer.updateToolbarOffset(((BaseActivity) getActivity()).getAppBar(), ((BaseActivity) getActivity()).getToolbar(), scrollY);
                        scrollChangeUi(scrollY - oldScrollY);
                    } else {
                        scrollChangeUi(scrollY - oldScrollY);
                    }

                }
            });
        } else {
            mWebView.setOnScrollChangedCallback(new CrashCatchWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int dx, int dy) {
                    scrollChangeUi(dy);
                }
            });
        }
    }


    private void setCookie() {
        // Cookies are always written for the entry URL, not the page currently shown.
        setCookie(mReceivedUrl);
    }


    /**
     * Each child of the custom header area sends its String tag to the page as the callback id
     * when tapped; a child with no tag or a non-String tag sends an empty id.
     */
    private void setCustomClick() {
        if (navigationWidgetBean == null || navigationWidgetBean.getmWebCustom() == null) {
            return;
        }
        int childCount = navigationWidgetBean.getmWebCustom().getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = navigationWidgetBean.getmWebCustom().getChildAt(i);
            if(child != null){
                String tempTag = "";
                if(child.getTag() != null && child.getTag() instanceof String){
                    tempTag = child.getTag().toString();
                }
                String finalTag = tempTag;
                child.setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
                    @Override
                    public void onNoFastClick(View v) {
                        if(!isAdded()){
                            return;
                        }
                        JavaCallJsUtil.webCallBack(finalTag, mWebView);
                    }
                });
            }
        }
    }


    private void setDefaultMenu(WebView view) {
        // Builds a fallback header when the page sets none. It reuses the activity's
        // ClientTitleBean when available, always shows a back arrow, keeps the gradient mode, and
        // picks the title from a fixed online-service string, a valid page title or mWebviewTitle.
        // Calling setMenu also marks the menu as set.
        if (view == null) {
            return;
        }


        FragmentActivity activity = getActivity();

        ClientTitleBean clientTitleBean = null;
        if (activity instanceof WebBrowserActivity) {
            clientTitleBean = ((WebBrowserActivity) activity).getClientTitleBean();
        }
        if (clientTitleBean == null) {
            clientTitleBean = new ClientTitleBean();
        }


        clientTitleBean.setNeedBackIcon(true);
        clientTitleBean.setIsGradientNav(isGradientNav);
        if (view.getUrl() != null && view.getUrl().startsWith("https://olss-online.example")) {
            mWebviewTitle = getString(com.oppo.store.web.browser.R.string.webbrowser_online_service);
            clientTitleBean.setTitle(mWebviewTitle);
        } else if (!TextUtils.isEmpty(view.getTitle())) {
            String title = view.getTitle();
            if (isTitleValid(title)) {
                clientTitleBean.setTitle(title);
            }
        } else {
            if (!TextUtils.isEmpty(mWebviewTitle) && isTitleValid(mWebviewTitle)) {
                clientTitleBean.setTitle(mWebviewTitle);
            }
        }


        setMenu(false, clientTitleBean);
        updateStatusBar(systemBarColorMode);
    }


    private void setStatusBarVisibility(boolean isVisible) {
        // setFlags with mask FLAG_FULLSCREEN: value 0 clears fullscreen so the status bar shows,
        // the flag itself hides it.
        int flag = isVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    private void setToolbarTitle() {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!(getActivity() instanceof WebBrowserActivity)) {
            return;
        }
        ((WebBrowserActivity) getActivity()).setTitle(mWebviewTitle);
    }


    /**
     * JavaScript, DOM storage and geolocation are on. File access is off. Third-party cookies and
     * mixed content in compatibility mode are allowed. Text zoom is fixed at 100 so the system
     * font scale does not resize pages. The app version is appended to the user agent. Content
     * debugging follows UrlConfig.WEB_DEBUG.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDisplayZoomControls(false);
        final String cacheDirPath =
                ContextGetter.getContext().getCacheDir().getAbsolutePath();
        final String userAgentString = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgentString +
                DeviceInfoUtil.getAppFormatVersion(getActivity()));
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (UrlConfig.WEB_DEBUG) {
                WebView.setWebContentsDebuggingEnabled(true);
            } else {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }

        // The face-verification SDK gets the WebView, the application context and the entry URL.
        WBH5FaceVerifySDK.getInstance().setupWebView(mWebView, getContext().getApplicationContext(), mReceivedUrl);
        scrollWebview();
    }


    /**
     * Product pages hide the web toolbar. Other pages push the progress bar and container down by
     * 50 dp plus the height reported by WebBrowserActivity; at density 3 with 80 px that is 150 +
     * 80 = 230 px. navigationWidgetBean must already be set because it is not null-checked here.
     */
    private void setWebviewContainerLayoutParams() {
        int statusBarHeight = 0;
        if (requireActivity() instanceof WebBrowserActivity) {
            statusBarHeight = ((WebBrowserActivity) requireActivity()).getNavigationScreenTypeHeight(requireActivity());
        }

        if (TextUtils.isEmpty(mReceivedUrl)) {
            return;
        }
        isShangxiang = PatternUtil.find(mReceivedUrl, "/product/index[\\s\\S]*");
        if (isShangxiang) {
            navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.GONE);
            isShowNagevtion = false;
        } else {
            if (this.mProgressBar != null) {
                RelativeLayout.LayoutParams progressLp = (RelativeLayout.LayoutParams) this.mProgressBar.getLayoutParams();
                progressLp.setMargins(0, DisplayUtil.dip2px(ContextGetter.getApplication(), 50) + statusBarHeight, 0, 0);
                this.mProgressBar.setLayoutParams(progressLp);
            }
            navigationWidgetBean.getmWebBrowerBackTitel().setVisibility(View.VISIBLE);
            navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.VISIBLE);
            isShowNagevtion = true;
            browserToolbar.setVisibility(View.GONE);
            mWebviewContainer.setPadding(0, DisplayUtil.dip2px(ContextGetter.getApplication(), 50) + statusBarHeight, 0, 0);
        }
    }


    /**
     * A second show request while one is active is refused at once through the new callback. The
     * page's scrollTop is saved first, the holder is added to the decor view, and the video view
     * fades and scales from 0.6 to full over 260 ms once the first layout pass is done plus 100
     * ms.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (!isAdded()) {
            return;
        }
        if (mCustomView != null && callback != null) {
            callback.onCustomViewHidden();
            return;
        }
        // 记录全屏前页面的滚动位置
        mWebView.evaluateJavascript("(function () {\n" +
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
                    setCurrentScrollY(WebBrowserFragment.this, Float.parseFloat(value));
                } catch (Exception e) {
                    DataReportUtilKt.reportException(e);
                }
            }
        });

        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        mFullscreenHolder = new FullscreenHolder(getActivity());
        mFullscreenHolder.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        decorView.addView(mFullscreenHolder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));


        view.setVisibility(View.GONE);
        view.setScaleX(0.6f);
        view.setScaleY(0.6f);

        mFullscreenHolder.setAlpha(0.6f);
        mFullscreenHolder.animate().alpha(1.0f).setDuration(260).start();
        mFullscreenHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the reveal runs only once.
                getFullscreenHolder(WebBrowserFragment.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        view.setVisibility(View.VISIBLE);
                        view.setAlpha(0);
                        view.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(260).start();
                        // The view and callback are recorded only after the delay, so mCustomView
                        // stays null for about 100 ms after the call and a back press in that
                        // window is not treated as exiting fullscreen.
                        setCustomView(WebBrowserFragment.this, view);
                        WebBrowserFragment.invokeSetStatusBarVisibility(WebBrowserFragment.this, false);
                        setCustomViewCallback(WebBrowserFragment.this, callback);

                    }
                }, 100);
            }
        });
    }


    /**
     * Clears the page, then retries automatically while not paused, waiting retryList[retryCount]
     * ms. With the default list the first three failures retry after 500, 1000 and 1500 ms and the
     * fourth shows the error view.
     */
    private void showNativeErrorPage() {
        clearWebContent();
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        // A local copy so a config update during this call cannot swap the array between the
        // length check and the index.
        int[] retryList = this.retryList;


        if (!pageIsPaused && retryCount < retryList.length) { //每种时间重试一次.
            try {
                int interval = retryList[retryCount];
                LogUtils.INSTANCE.log(TAG, "重试 需要延迟 的 时间间隔 " + interval + "  时间数组: " + Arrays.toString(this.retryList));
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadH5();
                    }
                }, interval);

            } catch (Exception e) {
                e.printStackTrace();
            }
            retryCount++;
            return;

        }

        if (finishFullScreenTransparentWebActivity()) {
            return;
        }

        mLoadingView.showNetWorkError(null);

    }


    private void showPosterDialog() {
        if (getContext() == null) {
            return;
        }

        // One poster dialog per fragment. Item 92 is dispatched with type 2 and every other item
        // with type 1. onConfigurationChanged throws it away and rebuilds it.
        if (mPosterDialog == null) {
            mPosterDialog = new PosterShareDialog(getContext(), false);
            mPosterDialog.setOnShareClick(new OnPosterItemClickListener() {
                @Override
                public boolean onItemClick(int itemId, ShareBean shareBean) {
                    setSharePlatform(WebBrowserFragment.this, itemId);
                    getShareModel(WebBrowserFragment.this).dispatchShare(itemId == 92 ? 2 : 1, shareBean);
                    return true;
                }
            });

            mPosterDialog.setShareInfo(mPageTitle, mSharePosition, mShareUrl);
        }
        mPosterDialog.show();

        // Poster URL extraction runs on the worker thread through PosterUtil and mHandler.
        getPosterUrl();
    }


    private void showPosterDialogPannel(ShareBean shareBean) {
        if(getActivity() == null){
            return;
        }
        // getRebate() holds JSON that is parsed into ShareInfoVO.
        ShareInfoVO shareInfoVO = GsonUtils.jsonToObject(shareBean.getRebate(), ShareInfoVO.class);

        customizePosterDialog = new CustomizePosterDialog(getActivity());
        customizePosterDialog.setOnShareClick(new OnPosterItemClickListener() {

            @Override
            public boolean onItemClick(int itemId, ShareBean shareBean) {
                getShareModel(WebBrowserFragment.this).dispatchShare(itemId == 92 ? 2 : 1, shareBean);
                return true;
            }
        });
        customizePosterDialog.show();
        List<CustomizePoster> sharelistCustomery = new ArrayList<>();
        List<String> giftcodes = new ArrayList<>();
        List<String> commonCode = new ArrayList<>();
        if (shareInfoVO.getPosterVO() != null) {
            giftcodes = shareInfoVO.getPosterVO().getRebateGiftShareImage();
            commonCode = shareInfoVO.getPosterVO().getRebateShareImage();
        }
        // Gift share images take priority; common images are only used when there are no gift
        // images. Each image becomes one poster with the same title, nickname and avatar.
        if (giftcodes != null && giftcodes.size() > 0) {
            for (int i = 0; i < giftcodes.size(); i++) {
                String item = giftcodes.get(i);
                CustomizePoster customizePoster = new CustomizePoster();
                customizePoster.setSubtitle(shareInfoVO.getShareUserName());
                customizePoster.setTitle(shareInfoVO.getPosterVO().getRebateShareTitle());
                customizePoster.setQrCode(item);
                customizePoster.setNickname(shareInfoVO.getRebateTitle());
                customizePoster.setAvatar(shareInfoVO.getPosterVO().getRebateTitleTone());
                sharelistCustomery.add(customizePoster);

            }
        } else if (commonCode != null && commonCode.size() > 0) {
            for (int j = 0; j < commonCode.size(); j++) {
                String item = commonCode.get(j);
                CustomizePoster customizePoster = new CustomizePoster();
                customizePoster.setSubtitle(shareInfoVO.getShareUserName());
                customizePoster.setTitle(shareInfoVO.getPosterVO().getRebateShareTitle());
                customizePoster.setQrCode(item);
                customizePoster.setNickname(shareInfoVO.getRebateTitle());
                customizePoster.setAvatar(shareInfoVO.getPosterVO().getRebateTitleTone());
                sharelistCustomery.add(customizePoster);
            }
        }

        customizePosterDialog.setPosters(sharelistCustomery);

    }


    static void invokeNotifyAlipay(WebBrowserFragment fragment, boolean success) {
        fragment.notifyAlipay(success);
    }



    private void updateCurrentUrl(String currentUrl) {
        updateCurrentUrl(currentUrl, false);
    }


    /**
     * "1" and "2" choose white or black status-bar text on the gradient header, or dark or light
     * navigation in WebBrowserActivity. Any other value changes nothing.
     */
    private void updateStatusBar(String systemBarType) {
        if (TextUtils.isEmpty(systemBarType)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (isGradientNav) {
            if ("1".equals(systemBarType)) {
                SystemUiHelper.setStatusBarTextWhite(activity);
            } else if ("2".equals(systemBarType)) {
                SystemUiHelper.setStatusBarTextBlack(activity);
            }
        } else if (activity instanceof WebBrowserActivity) {
            if ("1".equals(systemBarType)) {
                ((WebBrowserActivity) activity).changeNavgationStatu("dark");
            } else if ("2".equals(systemBarType)) {
                ((WebBrowserActivity) activity).changeNavgationStatu("light");
            }
        }
    }


    /**
     * isExpanded only overrides the gradient flag when present, so a URL without it keeps the
     * current mode.
     */
    private void updateStatusBarByUrl(String url) {
        Uri uri = Uri.parse(url);
        String isExpanded = uri.getQueryParameter("isExpanded");
        if (!TextUtils.isEmpty(isExpanded)) {
            isGradientNav = "1".equals(isExpanded);
        }
        updateStatusBar(systemBarColorMode);
    }


    public void OnCloseHalfScreen() {
        JavaCallJsUtil.onCloseHalfScreen(mWebView);
    }


    /**
     * Only a soft reference is kept, so the WebView can still be collected; initWebView of this
     * same instance is what reuses it.
     */
    public void cacheWebView() {
        if (mWebView != null) {
            webRef = new SoftReference<>(mWebView);
        }

    }


    public void callJSVisibleChanged(boolean visibility) {
        // A request to become visible is ignored while IStorePayService reports a payment in
        // progress.
        if (visibility) {
            IStorePayService pay = HTAliasRouter.getInstance().getService(IStorePayService.class);
            if (pay != null && pay.isPaying()) {
                return;
            }
        }
        if (mWebView != null) {
            // setIsShow runs on every call; the JS event is sent only on a change.
            mWebView.setIsShow(visibility);
            if (mWebViewVisible != visibility) {
                LogUtils.INSTANCE.log(TAG, "callJSVisibleChanged=" + visibility);
                JavaCallJs call = JavaCallJs.newInstance(mWebView, "'onVisibilityChange'");
                JSONObject o = new JSONObject();
                try {
                    o.put("isVisible", visibility);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                call.call(true, o, "0");
            }
            mWebViewVisible = visibility;
        }
    }


    protected void checkLoginBeforeLoadUrl(final String url, final Map<String, String> headers) {
        if (!isAdded()) return;
        // With no usable network, the transparent activity closes or the error view shows, and
        // nothing loads.
        if (!ConnectivityManagerProxy.hasAvailableNet(mContext)) {
            if (finishFullScreenTransparentWebActivity()) return;
            if (mLoadingView != null) {
                mLoadingView.showNetWorkError(null);
            }
            return;
        }
        if (isNeedLogin) {
            isLogin(url, headers);
        } else {
            loadUrlByWebView(url, headers);
        }
    }


    /**
     * Main entry point for loads. It consumes the cache flag and enables the network observer.
     * With network it builds the WebView on first use, which starts its own load, or reattaches an
     * existing WebView to the container (-1 is MATCH_PARENT) and loads the URL. Without network it
     * shows the network error view.
     */
    public void checkNetBeforeLoadUrl(String url) {
        if (!isAdded()) return;
        if (isWebCache) {
            isWebCache = false;
            return;
        }
        isNetFirst = true;
        if (ConnectivityManagerProxy.hasAvailableNet(mContext)) {
            if (mWebView == null) {
                initWebView();
            } else {
                ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
                if (viewGroup != mWebviewContainer) {
                    if (viewGroup != null) {
                        viewGroup.removeView(mWebView);
                    }
                    mWebviewContainer.addView(mWebView, -1, -1);
                }
                checkLoginBeforeLoadUrl(url, outHeaders);
            }
        } else {
            //如果没有网络
            if (!DeviceInfoUtil.isNetworkConnected(ContextGetter.getContext())) {
                FragmentActivity activity = getActivity();
                ClientTitleBean bean = null;
                if (activity instanceof WebBrowserActivity) {
                    bean = ((WebBrowserActivity) activity).getClientTitleBean();
                }
                if (bean == null) {
                    bean = new ClientTitleBean();
                }
                bean.setNeedBackIcon(true);
                setMenu(false, bean);
            }
            if (finishFullScreenTransparentWebActivity()) return;
            mLoadingView.showNetWorkError(null);
        }
    }



    public void controlTopRight(TopRightControlBean bean) {
        if (!isAdded()) return;
        // Before onCreateOptionsMenu has run there is no menu; the call is dropped.
        if (menu == null) {
            return;
        }
        try {
            mTRControlBean = bean;
            // Show type 0 hides the item, 2 shows text, 3 shows the detail icon and 4 shows the
            // scan icon. Other types leave the item unchanged but still become the current
            // mTRControlBean.
            if (bean.getShowType() == 0) {
                menu.findItem(com.oppo.store.base.R.id.action_menu4).setIcon(null).setVisible(false);
            } else if (bean.getShowType() == 2) {
                menu.findItem(com.oppo.store.base.R.id.action_menu4).setIcon(null).setVisible(false);
                menu.findItem(com.oppo.store.base.R.id.action_menu4).setTitle(bean.getShowText()).setVisible(true).setEnabled(true);
            } else if (bean.getShowType() == 3) {
                menu.findItem(com.oppo.store.base.R.id.action_menu4).setIcon(com.heytap.store.base.core.R.drawable.coui_color_btn_detail).setVisible(true).setEnabled(true);
            } else if (bean.getShowType() == 4) {
                menu.findItem(com.oppo.store.base.R.id.action_menu4).setIcon(com.oppo.store.web.browser.R.drawable.icon_scan).setVisible(true).setEnabled(true);
            }
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
        }
    }


    public void deleteCalendar(String calendarJson, JavaCallJs mJavaCallJs) {
        if (!isAdded()) return;
        if (requestPresenter != null) {
            // Stores the JSON first because the permission result may arrive later and read it
            // from the presenter.
            requestPresenter.setCalendarJson(calendarJson);
        }
        flag = 4;
        checkCalendarPermission();
    }



    public void doLogin(JavaCallJs mJavaCallJs, boolean isAutoLogin) {
        if (webViewNavigationMaintainer != null) {
            webViewNavigationMaintainer.doLogin(mJavaCallJs, isAutoLogin);
        }
    }


    public void downLoadFile(String url) {
        if (isAdded() && requestPresenter != null) {
            requestPresenter.downLoadFile(getActivity(), url);
        }
    }



    /**
     * Stores the toolbar widgets used by scrollChangeUi, setMenu and setTitle, lays out the
     * container, and wires the tab bar, the right text, sign icon, back and share buttons.
     */
    public void dynamicChangeWebviewToolbar(final NavigationWidgetBean navigationWidgetBean) {
        if (navigationWidgetBean == null) //防NPE
        {
            return;
        }
        this.navigationWidgetBean = navigationWidgetBean;
        if (COUIDarkModeUtil.isNightMode(ContextGetter.getContext())) {
            if (mSystemBarTintManager == null && getActivity() != null) {
                mSystemBarTintManager = new SystemBarTintManager(getActivity());
            }
            SystemUiHelper.setStatusBarWebView(getActivity(), mSystemBarTintManager, 1, "#000000");
        }

        setWebviewContainerLayoutParams();
        navigationWidgetBean.getTab().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                if (!isAdded()) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                // Tab 0 shows the in-page toolbar and removes the top padding. Other tabs stop
                // toolbar swapping on scroll and pad the container by the web toolbar's measured
                // height. Both are posted so the measurement exists after layout.
                int position = tab.getPosition();
                if (position == 0) {
                    setTabFlag(WebBrowserFragment.this, true);
                    browserToolbar.setVisibility(View.VISIBLE);
                    if (navigationWidgetBean.getmToolbarLayoutWebview() != null) {
                        navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.GONE);
                    }
                    setShowNagevtion(WebBrowserFragment.this, false);
                    mWebviewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            if ((mWebviewContainer != null)) {
                                if (getHasWindowVideo(WebBrowserFragment.this) && getActivity() != null) {
                                    SystemUiHelper.setStatusBarWebView(getActivity(), mSystemBarTintManager, 1, "#000000");
                                }
                                mWebviewContainer.setPadding(0, 0, 0, 0);
                            }
                        }
                    });
                } else {
                    setTabFlag(WebBrowserFragment.this, false);
                    mWebviewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            if ((mWebviewContainer != null) && (navigationWidgetBean.getmToolbarLayoutWebview() != null)) {
                                mWebviewContainer.setPadding(0, navigationWidgetBean.getmToolbarLayoutWebview().getMeasuredHeight(), 0, 0);
                            }
                        }
                    });
                }
                JavaCallJsUtil.clickTab(position + "", "success", mWebView);
                // Tab clicks are counted only after the first selection on a page and when a title
                // exists for that position.
                if (tabStrings != null && tabStrings.length > position && navigationWidgetBean.getmWebBrowerBackTitel() != null && !isFirstSelectTab) {
                    StatisticsUtil.nagvationClk(tabStrings[position], navigationWidgetBean.getmWebBrowerBackTitel().getText().toString());
                }
                setFirstSelectTab(WebBrowserFragment.this, false);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        navigationWidgetBean.getmWebBrowerRightText().setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View v) {
                callClickSign(WebBrowserFragment.this);
            }
        });
        navigationWidgetBean.getmWebBrowerRightSignIcon().setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View v) {
                callClickSign(WebBrowserFragment.this);
            }
        });

        navigationWidgetBean.getmWebBrowerBack().setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View v) {
                if (!isAdded()) {
                    return;
                }

                notifyJsBackEvent();
            }
        });
        navigationWidgetBean.getmWebBrowerRightIcon().setOnClickListener(new NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            @Override
            public void onNoFastClick(View v) {
                if (!isAdded()) {
                    return;
                }

                // Share via JS if the page handles it, otherwise close or request share info from the server
                if (isShangxiang(WebBrowserFragment.this)) {
                    JavaCallJsUtil.navShare("success", mWebView);
                } else {
                    if (TextUtils.isEmpty(getShareId(WebBrowserFragment.this))) {
                        notifyJsCloseEvent();
                    } else {
                        if (getRequestPresenter(WebBrowserFragment.this) != null) {
                            StatisticsUtil.nagvationClk("分享", "");
                            if (!ConnectivityManagerProxy.checkNetworkState(getHostContext(WebBrowserFragment.this))) {
                                ToastUtil.show(getActivity(), "网络异常，请稍后重试");
                                return;
                            }
                            getRequestPresenter(WebBrowserFragment.this).getShareInfo(WebBrowserFragment.this, getShareId(WebBrowserFragment.this), getMiniProgram(WebBrowserFragment.this));
                        }
                    }
                }
            }
        });


    }


    public void getCalendarRemind(String calendarJson, JavaCallJs mJavaCallJs) {
        if (!isAdded()) return;
        if (requestPresenter != null) {
            requestPresenter.setCalendarJson(calendarJson);
        }
        // Reminder status query; without permission checkCalendarPermission answers false without
        // prompting.
        flag = 2;
        checkCalendarPermission();
    }


    public String getCurrentUrl() {
        return mCurrentUrl;
    }


    public Handler getHandler() {
        // Available only after initWebView has created the message handler.
        return mJsCallJavaMessageHandler.getWeakHandler();
    }


    PosterShareDialog getPosterDialog() {
        return mPosterDialog;
    }


    void getPosterUrl(Handler handler) {
        PosterUtil.getPosterUrl(mWebView, handler);
    }


    public void getPreInterfaceByWeb(String url, Function3<Integer, String, String, Void> isSuccess) {
        preInterfaceDelegate.getPreInterfaceByWeb(url, isSuccess);
    }



    String getShowOfflineTitleSubFix() {
        // Outside release builds, titles of offline-package pages get "-离线包-" plus the package
        // version appended, for example "Home-离线包-12".
        if (!UrlConfig.ENV.isRelease()) {
            if (offlineDelegate != null && offlineDelegate.isOfflineWeb()) {
                if (offlineDelegate.getPkgInfo() != null) {
                    return "-离线包-" + offlineDelegate.getPkgInfo().getVersion();
                }
            }
        }
        return "";
    }


    public WebView getWebView() {
        return mWebView;
    }


    public LinearLayout getWebviewContainer() {
        return mWebviewContainer;
    }


	protected void initArguments() {
		BaseBundle bundle = getArguments();
		// The intent "url" is the fallback when the fragment has no arguments. With arguments, the
		// "url" argument overrides it, and a missing value becomes "" without running initConfig.
		mReceivedUrl = getActivity().getIntent().getStringExtra("url");
		if (bundle == null) {
			return;
		}
		reserveToolbarHeight = bundle.getBoolean("reserveToolbarHeight", false);
		fitSystemWindows = bundle.getBoolean("fitSystemWindows", true);
		showProgressBar = bundle.getBoolean("showProgressBar", true);
		isNeedOpenByNewBrowser = bundle.getBoolean("url_need_open_by_new_browser", false);
		mTransparent = bundle.getBoolean("transparent", false);
		mFullScreenTransparent = bundle.getBoolean("fullScreenTransparent", false);
		if (bundle.getString("url") == null) {
			mReceivedUrl = "";
		} else {
			mReceivedUrl = bundle.getString("url");
			initConfig();
		}
		// Also posts the starting URL on the bus.
		updateCurrentUrl(mReceivedUrl);

		mActionBarType = bundle.getInt("action_text_type", -1);
	}


	/**
	 * The share position defaults by caller: the personal tab gives the top-right label, anything
	 * else the title-bar label. The page title overrides the toolbar title. Platform 0 opens the
	 * share dialog, 9 opens the poster dialog only, and any other value shares directly on that
	 * platform.
	 */
	public void h5Share(ShareBean shareBean, boolean isPersonalTabShare, JavaCallJs javaCallJs) {
		if (shareBean == null) {
			return;
		}
		this.mJavaCallJs = javaCallJs;
		mShareUrl = shareBean.getUrl();
		String barTitleText = getToolBarTitleText();
		shareBean.setH5Title(barTitleText);
		String sharePosition = shareBean.getShare_position();
		if (TextUtils.isEmpty(sharePosition)) {
			if (isPersonalTabShare) {
				sharePosition = "右上角";
			} else {
				sharePosition = "标题栏";
			}
		}
		String pageTitle = shareBean.getPage_title();
		if (!TextUtils.isEmpty(pageTitle)) {
			barTitleText = pageTitle;
		}
		mSharePosition = sharePosition;
		mPageTitle = barTitleText;
		mPlain = shareBean.getPlainText();

		if (shareModel == null) {
			shareModel = new ShareModel(getActivity());
		}

		boolean isRebate = false;
		if(shareBean.getRebate() != null){
			isRebate = true;
			shareModel.setTitle(shareBean.getDesc());
		}


		if (shareBean.getPlatform() == 0) {
			shareModel.createShareDialog(shareBean.getCustomShow(),isRebate).setOnShareBtnClickListener(new OnShareBtnClickListener() {
				@Override
				public boolean onShareClick(int platform) {
					int mPlatform = platform;
					// -9 from the dialog opens the poster dialog. 1 becomes 3 when the bean is a
					// mini program. The chosen value is stored on the bean before links are
					// sorted.
					if (mPlatform == -9) {
						invokeShowPosterDialog(WebBrowserFragment.this);
					} else if (mPlatform == 1 && shareBean.isMiniProgram()) {
						mPlatform = 3;
					}
					setSharePlatform(WebBrowserFragment.this, mPlatform);
					shareBean.setPlatform(mPlatform);
					getShareModel(WebBrowserFragment.this).sortLinks(shareBean);
					return true;
				}
			});
		} else if (shareBean.getPlatform() == 9) {
			// 只显示h5展示的图片
			showPosterDialog();
		} else {
			mSharePlatform = shareBean.getPlatform();
			shareModel.sortLinks(shareBean);
		}

		StatisticsUtil.shareClick(shareBean.getUrl(), barTitleText, sharePosition);
	}


	public void h5ShareFromHome(String resultString, boolean isPersonalTabShare, Object javaCallJs) {
		if (!TextUtils.isEmpty(resultString)) {
			JavaCallJs js = null;
			if (javaCallJs != null){
				js = (JavaCallJs) javaCallJs;
			}
			// The optional callback arrives as Object and is cast; a null one is passed on as
			// null.
			ShareBean param = GsonUtils.jsonToObject(resultString, ShareBean.class);
			h5Share(param, isPersonalTabShare, js);
		}
	}


	public void h5SharePannel(ShareBean shareBean, boolean isPersonal) {
		if (shareBean == null) {
			return;
		}

		String barTitleText = getToolBarTitleText();
		shareBean.setH5Title(barTitleText);
		String sharePosition = shareBean.getShare_position();
		if (TextUtils.isEmpty(sharePosition)) {
			if (isPersonal) {
				sharePosition = "右上角";
			} else {
				sharePosition = "标题栏";
			}
		}
		String pageTitle = shareBean.getPage_title();
		if (!TextUtils.isEmpty(pageTitle)) {
			barTitleText = pageTitle;
		}
		boolean isRebate = false;
		if (shareModel == null) {
			shareModel = new ShareModel(getActivity());
		}

		// Rebate JSON with a non-empty title sets the share title and description from it. Rebate
		// data without a title falls back to the bean's description.
		ShareInfoVO rebateInfo = GsonUtils.jsonToObject(shareBean.getRebate(), ShareInfoVO.class);
		if (rebateInfo != null && rebateInfo.getRebateTitle() != null && rebateInfo.getRebateTitle().length() > 0) {
			isRebate = true;
			String rebateUrl = rebateInfo.getRebateUrl();
			String rebateTitle = rebateInfo.getRebateTitle();
			shareModel.setTitle(rebateTitle);
			shareModel.setDesc(rebateUrl);
		}else if (shareBean.getRebate() != null) {
			isRebate = true;
			shareModel.setTitle(shareBean.getDesc());
		}
		shareModel.createShareDialog(shareBean.getCustomShow(),isRebate).setOnShareBtnClickListener(new OnShareBtnClickListener() {
			@Override
			public boolean onShareClick(int platform) {
				int mPlatform = platform;
				// Poster choice opens the custom poster panel and then fetches its QR code from
				// the mini-program URL.
				if (mPlatform == -9) {
					invokeShowPosterDialogPannel(WebBrowserFragment.this,shareBean);
					requestPosterQrCode(shareBean.getMiniProgramUrl());
				} else if (mPlatform == 1 && shareBean.isMiniProgram()) {
					mPlatform = 3;
				}
				shareBean.setPlatform(mPlatform);
				getShareModel(WebBrowserFragment.this).sortLinks(shareBean);
				return true;
			}
		});

		StatisticsUtil.shareClick(shareBean.getUrl(), barTitleText, sharePosition);


	}


	public void hideLoadingDialog() {
		loadingDialog.hideLoading();
	}


	/**
	 * Every navigation request from the page passes here. The branches run in order and the first
	 * match decides: new web stack, app deep link, RN route, PDF download, payment handling,
	 * external deep link, native product page, then loading in place. A return of true means this
	 * code took the URL; false lets the WebView load it itself.
	 */
	protected boolean handleShouldOverrideUrlLoading(WebView view, String url, Map<String, String> header) {
		LogUtils.INSTANCE.log(TAG, "url====" + url + ", mReceivedUrl: " + mReceivedUrl);
		if (rnService == null) {
			rnService = HTAliasRouter.getInstance().getService(IRNService.class);
		}

		// Cookies are written before any branch so whichever path loads the URL carries them.
		setCookie(url);

		if (isOpenNewWebStack(url)) {
			openUrlWithNewActivity(url);
			return true;
		}

		// Computed from the page being left, before mCurrentUrl changes, so leaving a task-center
		// page arms the one-time reload.
		this.isLoadCredit = !TextUtils.isEmpty(mCurrentUrl) && mCurrentUrl.contains("taskCenter/index") && webViewNavigationMaintainer != null;

		if (!TextUtils.isEmpty(url) && PatternUtil.find(url, "/product/index[\\s\\S]*")) {
			isFirst = true;
		}
		if (!TextUtils.isEmpty(url) && UrlConfig.ENV.isUdeskUrl(url)) {
			// Session token, phone model and system version are appended with '&', which assumes
			// the URL already has a query.
			url = url + "&token=" + UserCenterProxy.getInstance().getSessionToken() + "&product_name="
					+ DeviceInfoUtil.getPhoneModel() + "&soft_version=" + DeviceInfoUtil.getSysDisplay();
		}

		if (TransformUtils.isAppScheme(url) || TransformUtils.isAppHost(url)) {
			if (getActivity() != null) {
				new DeepLinkInterpreter(TransformUtils.toDeepLink(url)).operate(getActivity(), null);
				return true;
			}
		}
		if (isHandlerByRn(url)) {
			closeShortLinkPage();
			return true;
		}
		// Export URLs are downloaded, not displayed.
		if (!TextUtils.isEmpty(url) && url.contains("exportPdf")) {
			DownloadManager.getInstance().download(getActivity(), url, null);
			return true;
		}
		isIntercepted = false;
		isWeixinPayUrl = url;
		// Alipay pages are kept out of the history stack so back does not return into the payment
		// flow.
		if (!TextUtils.isEmpty(url) && !url.contains("alipay.com")) {
			if (webViewNavigationMaintainer != null) {
				webViewNavigationMaintainer.pushHistoryUrl(url);
			}
		}


		if ((!TextUtils.isEmpty(url) && url.startsWith("http:"))
				|| url.startsWith("https:")) {
			updateStatusBarByUrl(url);

			// Tells the JS interface which page is calling it now.
			mJsInterfaceObject.setCurrentUrl(url);
			if (HostDomainCenter.allowWebViewActivity(url) && SpUtil.getBoolean("privacy_statu", false)) {
				HttpUtils.setDefaultCookieAsync(url, getActivity());
			}
			if (!TextUtils.isEmpty(url) && url.contains("tenpay.com")) {
				//这里是微信支付的逻辑，要加refer。
				if (url.contains("recharge")) {
					// The Referer goes into the shared header map, so it stays on later loads
					// through this client too.
					header.put("Referer", "https://www.recharge.apps.mobile.example");
				} else {
					header.put("Referer", "https://www.shop.example");
				}
				isWinxinPay = true;
			} else if (!TextUtils.isEmpty(url) && url.contains("weixin://wap/pay?")) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
				} catch (Exception e) {
					DataReportUtilKt.reportException(e);
				}
				return true;
			}
			// 支付宝支付
			else if (!TextUtils.isEmpty(url) && url.contains("alipay.com")) {
				// If the SDK takes the URL, true is returned. Otherwise the override continues
				// with the remaining checks, and orderUrl is kept for returning after
				// cancellation.
				isIntercepted = this.handleAlipayNative(view, url);

				if (requestPresenter != null && !TextUtils.isEmpty(url)) {
					orderUrl = requestPresenter.getUrl(url);
				}
				if (isIntercepted) {
					return true;
				}
			} else if (!TextUtils.isEmpty(url) && url.equalsIgnoreCase("https://scc.apps.os.example/entrance/view?id=1")) {
				url = GlobalParams.addCommonParamsToUrlForH5(url);
			} else {
				if (!TextUtils.isEmpty(url) && url.contains("https://ibsbjstar.ccb.com.cn/")){
					header.put("Referer", "https://msec.shop.example");
				}else {
					// Every other http(s) URL gets the common H5 header parameters merged into the
					// shared map.
					header.putAll(GlobalParams.addCommonParamsToHeaderForH5());
				}


			}
		}
		// The URL is handled outside this WebView when new-browser mode meets a non-cart URL, or
		// whenever the URL fails the whitelist.
		if (isNeedOpenByNewBrowser && !url.contains("cart/index") || (!HostDomainCenter.verifyOtherWebBrowserHttpWhiteList(url))) {
			//判断是否是设置页面
			if (url.contains("/system/app/setting")) {
				GotoSettingsUtil.goToSettings(getActivity());
			} else {
				if (url.contains("app/store/rn/index")) {
					// The RN index gets the requesting WebView's hashCode as webId, joined with
					// '?' or '&' depending on whether a query exists.
					url = url.contains("?") ? url + "&webId=" + view.hashCode() : url + "?webId=" + view.hashCode();
				}
				new DeepLinkInterpreter(url).operate(getActivity(), null);
			}
			// Opening the Alipay app closes this page once, if DataManager asked for it; the flag
			// is cleared first.
			if (!TextUtils.isEmpty(url) && url.contains("alipays://platformapi/startapp") && getActivity() != null && DataManager.getInstance().getOpenAlipay()) {
				DataManager.getInstance().setOpenAlipay(false);
				getActivity().finish();
			}
			return true;
		} else if (PatternUtil.find(url, "/product/index[\\s\\S]*")) {
			boolean openNative = false;
			try {
				String isNative = Uri.parse(url).getQueryParameter("is_native");
				// is_native in the URL wins; without it AppConfig.product_detail_switch decides. A
				// parse error leaves the page in the WebView.
				openNative = TextUtils.isEmpty(isNative) ? AppConfig.getInstance().product_detail_switch
						: "1".equals(isNative);
			} catch (Exception e) {

			}
			if (openNative) {
				new DeepLinkInterpreter(url).operate(getActivity(), null);
				closeShortLinkPage();
			}else {
				JSHookAop.loadUrl(view, url, header);
				view.loadUrl(url, header);
			}
			return true;

		} else {
			if (isWinxinPay) {
				// Checks for the payment app's package; without it the user gets a toast and
				// nothing loads.
				if (DeviceInfoUtil.hasInstalledApk(ContextGetter.getContext(), "com.tencent.mm")) {
					JSHookAop.loadUrl(view, url, header);
					view.loadUrl(url, header);
				} else {
					ToastUtil.show(ContextGetter.getContext(), "未安装微信，请安装后重试");
				}
				return true;
			} else {
				// A non-null hit test result makes the WebView load the URL itself; otherwise it
				// is loaded here with the headers.
				if (view.getHitTestResult() != null || TextUtils.isEmpty(url)) {
					return false;
				}
				JSHookAop.loadUrl(view, url, header);
				view.loadUrl(url, header);
				return true;
			}
		}
	}

    /**
     * Uses the WebView from webRef when one is still alive, otherwise creates one and times it. It
     * then applies settings and builds the maintainer and dialog. Any failure shows a toast and
     * closes the page. After that it attaches the WebView, JavaScript bridges, night mode, headers
     * and clients, and starts the first load unless the WebView was reused.
     */
    protected void initWebView() {
        LogUtils.INSTANCE.print(TAG, "initWebView: mReceivedUrl =" + mReceivedUrl);
        setCookie();
        try {
            ScrollInterceptWebView webBrowser = null;
            if (webRef != null) {
                webBrowser = webRef.get();
                if (webBrowser != null) {
                    ViewParent parent = webBrowser.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(webBrowser);
                    }
                    // A reused WebView keeps its page; the flag makes the next load call skip
                    // itself once.
                    isWebCache = true;
                }
            }
            if (webBrowser != null) {  //有缓存
                mWebView = webBrowser;
            } else { //无缓存
                long webViewTime = System.currentTimeMillis();
                mWebView = createWebView();
                createCostTime = System.currentTimeMillis() - webViewTime;
                LogUtils.INSTANCE.log(TAG, "createWebView耗时时间：" + createCostTime);
            }
            setWebSetting();
            webViewNavigationMaintainer = new WebViewNavigationMaintainer(mWebView);
            webViewNavigationMaintainer.mReceivedUrl = this.mReceivedUrl;
            webViewNavigationMaintainer.setIJavaCallJsInterface(this);
            this.mWebBrowserDialog = new WebBrowserDialog();

            mWebView.setTag(mReceivedUrl);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            StatisticsUtil.showUpWebView(mWebView);
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            LogUtils.INSTANCE.e(this.getClass().getName(), "警告初始化WebView失败！！！");
            ToastUtil.show(getActivity(), com.oppo.store.web.browser.R.string.page_load_fail);
            nativeHandleCloseEvent();
            return;
        }

        // Registered so a long press on an image reaches onCreateContextMenu.
        registerForContextMenu(mWebView);


        if (reserveToolbarHeight && !this.isGradientNav) {
            // 给webView预留工具栏的高度
            if (mContext == null) {
                return;
            }
            // Height is screen height minus the toolbar dimension, for example 2400 - 168 = 2232
            // px.
            int screenHeight = DisplayUtil.getScreenHeight(mContext);
            int toolBarHeight = (int) mContext.getResources().getDimension(com.oppo.store.web.browser.R.dimen.webbrowser_pre_web_tool_bar_height);
            mWebviewContainer.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - toolBarHeight);

        } else {
            mWebviewContainer.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        mWebView.setOnTouchListener(this);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setVerticalFadingEdgeEnabled(false);
        mWebView.setScrollbarFadingEnabled(false);
        //禁用滚动条横向渐变
        mWebView.setHorizontalFadingEdgeEnabled(false);
        mJsCallJavaMessageHandler = new JsCallJavaMessageHandler();
        mJsInterfaceObject = new JavaScriptInterfaceObject(mJsCallJavaMessageHandler);
        mJsCallJavaMessageHandler.setFragment(this);
        mJsCallJavaMessageHandler.initHandler(getActivity());
        mJsInterfaceObject.setCurrentUrl(mReceivedUrl);

        // "JSCallJava" receives calls through the message handler. The two names added below wrap
        // the same interface manager, so pages using either name reach the same methods.
        mWebView.addJavascriptInterface(mJsInterfaceObject, "JSCallJava");
        heyTapJSInterfaceManager = new HeyTapJSInterfaceManager(mWebView);
        heyTapJSInterfaceManager.registerJavaScriptInterface();
        heyTapJSInterfaceManager.setFragment(this);
        //注入jsbridge
        mWebView.addJavascriptInterface(new HeyTapCommonJSInterface(heyTapJSInterfaceManager), "CMY_APP_JS_Bridge");
        //注入JavaScriptObject
        mWebView.addJavascriptInterface(new HeyTapCommonJSInterface(heyTapJSInterfaceManager), "oppo_store_native");

        mWebView.setFocusable(true);
        // With forced dark disabled it is switched off on API 29+. Otherwise the maintainer
        // applies it based on the user agent, and on API 33+ in dark mode the background is
        // cleared to avoid a white flash.
        if (!this.nightModelEnable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        } else {
            if (webViewNavigationMaintainer != null) {
                webViewNavigationMaintainer.setWebviewForceDark(mWebView.getSettings().getUserAgentString());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (COUIDarkModeUtil.b(getActivity())) {
                    mWebView.setBackgroundColor(0);
                }
            }
        }
        if (mTransparent) {
            mWebView.setBackgroundColor(0);
        }

        // The bank host gets a fixed Referer; every other entry URL gets Accept-Language zh. The
        // map is shared with the WebViewClient for all later loads.
        outHeaders = new HashMap<>();
        if (mReceivedUrl != null && mReceivedUrl.contains("https://ibsbjstar.ccb.com.cn/")) {
            outHeaders.put("Referer", "https://store.example");
        } else {
            outHeaders.put("Accept-Language", "zh");
        }

        webViewClient = getWebViewClient(outHeaders);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(getWebChromeClient());
        // Under required login only whitelisted hosts load. A reused WebView just hides the state
        // view.
        if (!isWebCache) {
            if (this.isNeedLogin) {     // 白名单接口处理
                if (HostDomainCenter.allowWebViewActivity(mReceivedUrl)) {
                    checkLoginBeforeLoadUrl(mReceivedUrl, outHeaders);
                }
            } else {
                checkLoginBeforeLoadUrl(mReceivedUrl, outHeaders);
            }
        } else {
            mLoadingView.hideStateView();
        }
    }


    public boolean isBrowseModeUrl() {
        // Browse mode is the literal webBrowseMode=1 in the current URL; setMenu hides the back
        // button for it.
        return mCurrentUrl != null && mCurrentUrl.contains("webBrowseMode=1");
    }


    public void isGotoSetting(Boolean b) {
        isGoto = b;
    }


    protected boolean needLoadingProgress() {
        return showProgressBar;
    }


    /**
     * Switches this fragment to a new entry URL: current URL, offline and night config, parsed
     * parameters, and then both the normal load path and a direct WebView load. getWebView() must
     * not be null here.
     */
    protected void loadUrl(String url) {
        this.mReceivedUrl = url;
        updateCurrentUrl(mReceivedUrl);
        initConfig();
        parseUrl(mReceivedUrl);
        checkNetBeforeLoadUrl(mReceivedUrl);
        WebView webView = getWebView();
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(this.mReceivedUrl);
    }


    public boolean nativeHandleBackEvent() {
        // Without a maintainer the page is closed and false is returned.
        if (webViewNavigationMaintainer != null) {
            return this.webViewNavigationMaintainer.nativeHandleBackEvent((AppCompatActivity) getActivity());
        }
        WebViewNavigationMaintainer.nativeHandleCloseEvent((AppCompatActivity) getActivity(), mWebView);
        return false;
    }


    public void nativeHandleCloseEvent() {
        WebViewNavigationMaintainer.nativeHandleCloseEvent((AppCompatActivity) getActivity(), mWebView);
    }


    public void notifyClientEventValue(final String tabIndex) {
        LogUtils.INSTANCE.log(TAG, "tabIndex" + tabIndex);
        if (!isAdded()) {
            return;
        }
        if (webViewNavigationMaintainer != null) {
            webViewNavigationMaintainer.notifyClientEventValue(tabIndex);
        }
    }


    public boolean notifyJsBackEvent() {
        // Order matters: the marketing popup can consume back first, then an open fullscreen video
        // closes, and only then does the page get its JS back event.
        LogUtils.INSTANCE.log("webBrowserFragment", "notifyJsBackEvent");
        //增加一层拦截
        if (!mReceivedUrl.contains(marketingPageRouterPath)) {
            IMarketingSceneChangeListener sceneChangeListener = MarketingPopupServiceUtil.INSTANCE.getSceneChangeListener();
            if (sceneChangeListener != null) {
                FragmentActivity activity = getActivity();
                boolean intercept = false;
                if (activity != null) {
                    intercept = sceneChangeListener.onSceneIntercept(activity, mUrlPath, mParamjsonMap);
                }
                if (intercept) {
                    return true;
                }
            }
        }
        if (null != mCustomView) {
            hideCustomView();
            return true;
        }
        isJsBack = true;
        if (webViewNavigationMaintainer != null) {
            return this.webViewNavigationMaintainer.notifyJsBackEvent((AppCompatActivity) getActivity());
        }
        WebViewNavigationMaintainer.nativeHandleCloseEvent((AppCompatActivity) getActivity(), mWebView);
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to onFragmentActivityResult so the share and face-verification helpers see
        // results.
        super.onActivityResult(requestCode, resultCode, data);
        onFragmentActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        // Stored as the context for network checks and toasts.
        mContext = context;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A visible poster dialog is rebuilt so it lays out for the new configuration.
        if (this.mPosterDialog != null && this.mPosterDialog.isShowing()) {
            this.mPosterDialog.dismiss();
            this.mPosterDialog = null;
            showPosterDialog();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        //WebView初始化耗时计时
        WebViewReportUtil.INSTANCE.setWebViewInitCost(System.currentTimeMillis());
        // The init timer is stamped before super so the total cost includes fragment setup.
        // Arguments are read before parseUrl because they set mCurrentUrl. The token listener key
        // TAG + hashCode() is removed in onDestroy.
        super.onCreate(savedInstanceState);
        WebOfflinePackLock.INSTANCE.openWebPage();
        getWebConfig();
        //开启硬件加速
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );
        requestPresenter = new WebRequestPresenter();
        requestPresenter.attachMvpView(this);
        setHasOptionsMenu(true);
        initArguments();
        UserCenterProxy.getInstance().addListener(TAG + hashCode(), new OnLoginStateChangedListenerImp() {

            @Override
            public void onTokenChange() {
                super.onTokenChange();
                setCookie();
            }
        });
        parseUrl(mCurrentUrl);
        if (!mReceivedUrl.contains(marketingPageRouterPath)) {
            IMarketingSceneChangeListener sceneChangeListener = MarketingPopupServiceUtil.INSTANCE.getSceneChangeListener();
            if (sceneChangeListener != null) {
                sceneChangeListener.onScenePause(getActivity(), mUrlPath, mParamjsonMap);
            }
        }
        doShowLog();
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {

        // Only image long presses count, and only for images whose URL contains "cansave=true" or
        // the finance preview path; the user confirms before saving.
        WebView.HitTestResult result = mWebView.getHitTestResult();

        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            final String downloadImageURL = result.getExtra();
            if (downloadImageURL.contains("cansave=true") || downloadImageURL.contains("ods-finance/finance/order/yulan")) { // cansave 不能去掉
                Dialog alertDialog = new COUIAlertDialogBuilder(getActivity())
                        .setTitle("确定保存到相册？").setCancelable(true)
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @SensorsDataInstrumented
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                                if (!URLUtil.isValidUrl(downloadImageURL)) {
                                    ToastUtil.show(ContextGetter.getContext(), "图片保存失败");
                                } else {
                                    // Saved to DCIM under a millisecond-timestamp name, for
                                    // example "1700000000000.JPEG". On success the file is added
                                    // to MediaStore and scanned so the gallery shows it.
                                    final String imgName = System.currentTimeMillis() + ".JPEG";
                                    final String imgFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
                                    final FragmentActivity activity = getActivity();
                                    if (activity == null) {
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        return;
                                    }
                                    DownloadManager.getInstance().download(activity, downloadImageURL, new DownLoadTask.DownLoadListener() {
                                        @Override
                                        public void onDownLoadStart() {
                                        }

                                        @Override
                                        public void updateProgress(Object tag, long bytesWritten, long totalSize) {
                                        }

                                        @Override
                                        public void onSuccess(Object t, int statusCode) {
                                            Context context = getActivity();
                                            if (context == null) {
                                                return;
                                            }
                                            ToastUtil.show(context, "图片保存成功");
                                            //把创建的文件插到图库
                                            try {
                                                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                                        imgFilePath + imgName, imgName, null);
                                            } catch (Exception e) {
                                                DataReportUtilKt.reportException(e);
                                                e.printStackTrace();
                                            }
                                            //最后通知图库更新
                                            MediaScannerConnection.scanFile(
                                                    context, new String[]{imgFilePath + imgName}, null, null);
                                        }

                                        @Override
                                        public void onFailure(Object error, Throwable e) {
                                            ToastUtil.show(ContextGetter.getContext(), "图片保存失败");
                                        }
                                    }, imgFilePath, imgName);
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)  {
            // The inflated menu is kept because controlTopRight can only change items after this
            // has run.
            inflater.inflate(com.oppo.store.base.R.menu.actionbar_menu_icon, menu);
            this.menu = menu;
            super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's params are not applied against the
        // container.
        return inflater.inflate(com.oppo.store.web.browser.R.layout.fragment_web_browser, null);
    }


    @Override
    public void onDestroy() {
        // Same key as in onCreate, so this instance's listener is removed.
        UserCenterProxy.getInstance().removeListener(TAG + hashCode());

        if (mJsCallJavaMessageHandler != null) {
            mJsCallJavaMessageHandler.release();
        }

        if (task != null) {
            task = null;
        }


        // The WebView is detached first. With pooling off it is stopped and destroyed. With room
        // in the pool and a MutableContextWrapper context it is reset to about:blank and added to
        // webCaches. Anything else is destroyed. The field is nulled in every case.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            if (webViewNavigationMaintainer != null) {
                webViewNavigationMaintainer.clearCacheHistory();
                webViewNavigationMaintainer.recyle();
            }

            if (this.mWebBrowserDialog != null) this.mWebBrowserDialog = null;
            if (isClosedWebCache) {
                if (mWebView.getContext() == this.getContext()) {
                    mWebView.stopLoading();
                    mWebView.removeAllViews();
                }
                mWebView.destroy();
            } else if (webCaches.size() < MAX_CACHE_SIZE && mWebView.getContext() instanceof MutableContextWrapper) {
                //存到缓存池
                mWebView.stopLoading();
                mWebView.clearHistory();
                mWebView.removeAllViews();
                JSHookAop.loadUrl(mWebView, "about:blank");
                mWebView.loadUrl("about:blank");
                webCaches.add(new SoftReference<>(mWebView));
            } else {
                mWebView.destroy();
            }
            mWebView = null;
        }

        if (shareModel != null) {
            shareModel.release();
        }

        // Pending poster messages are dropped before the worker thread quits.
        if (mHandlerThread != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        if (mWebviewContainer != null) {
            mWebviewContainer.removeAllViews();
        }
        if (contentViewGroup != null) {
            contentViewGroup.removeAllViews();
        }
        // Cleared under the class lock used by onResume and setMenu when they pad this view.
        synchronized (WebBrowserFragment.class) {
            contentViewGroup = null;
        }
        if (offlineDelegate != null) {
            offlineDelegate.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Calendar flags matching the javadoc on flag; insert (1), newer insert (3) and status query
     * (2) are used by the permission result.
     */
    private static final int FLAG_INSERT_CALENDAR = 1;

    private static final int FLAG_INSERT_CALENDAR1 = 3;

    private static final int FLAG_LOAD_REMIND_STATU = 2;

    /**
     * Gesture states for onTouch: 1 one finger down, 0 idle, 2 pinch.
     */
    private static final int MODE_DRAG = 1;

    private static final int MODE_NON = 0;

    private static final int MODE_ZOOM = 2;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the offline-pack lock opened in onCreate.
        WebOfflinePackLock.INSTANCE.destroyWbePage();
        mJavaCallJs = null;
        NetworkMonitor.getInstance().delObserver(mNetworkObserver);
        if (requestPresenter != null) {
            requestPresenter.onDestroy();
        }
        // In a magic window, closing the order-detail address page tells the RN OrderDetailView to
        // refresh its status.
        if (DisplayUtil.isInMagicWindow() && !TextUtils.isEmpty(mReceivedUrl)
                && mReceivedUrl.contains("/cn/app/address/index?type=orderDetail&scene=RN")) {
            if (rnService == null) {
                rnService = HTAliasRouter.getInstance().getService(IRNService.class);
            }
            if (rnService != null) {
                rnService.sendMsgToRn("orderDetailUpdate", "OrderDetailView", "status", "", null);
            }
        }
        // The bus registration is released with its subscription so events stop reaching a
        // destroyed view.
        if (obServable != null) {
            subscription.dispose();
            RxBus.get().unregister(RxBus.Event.class, obServable);
            obServable = null;
            subscription = null;
        }
    }


    /**
     * Share and face-verification flows return through here; each helper ignores codes it does not
     * own.
     */
    public void onFragmentActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareModel != null) {
            shareModel.onActivityResult(requestCode, resultCode, data);
        }
        if (faceVerifyHelper != null) {
            faceVerifyHelper.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void onFragmentRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 10 and 109 go to the generic handler. 11 answers the geolocation prompt and the page's
        // check and broadcasts the outcome. 106 continues the pending calendar action, or on
        // denial tells the page through a dialog. 108 shows a dialog only on denial. Face
        // verification sees every code afterwards.
        switch (requestCode) {
            case 10:
            case 109:
                PermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
                break;
            case 11: // 定位权限
                // An empty result array, from a cancelled request, changes nothing.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (callback != null) {
                            callback.invoke(origin, true, false);
                        }
                        if (mCheckLocationPermissionCb != null) {
                            JavaCallJs.invokeJsCallback(mCheckLocationPermissionCb, true, null, null);
                        }
                        RxBus.get().post(new RxBus.Event("location_granted", ""));
                    } else {
                        new PermissionDialog().showRejectLocationDialog(getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                        RxBus.get().post(new RxBus.Event("location_cancel", ""));
                        if (callback != null) {
                            callback.invoke(origin, false, false);
                        }
                        if (mCheckLocationPermissionCb != null) {
                            JavaCallJs.invokeJsCallback(mCheckLocationPermissionCb, false, null, "The user denied permission.");
                        }
                    }
                }
                break;
            case 106://插入提醒
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (flag == FLAG_INSERT_CALENDAR) {
                        insertCalendarEvent();
                    }
                    if (flag == FLAG_INSERT_CALENDAR1) {
                        insertCalendarEvent1();
                    } else if (flag == FLAG_LOAD_REMIND_STATU) {
                        getCalendarRemind(new ICalendarStatuCallBack() {
                            @Override
                            public void onFail(int errorCode, String errorStatuParam) {
                                if (!isAdded()) {
                                    return;
                                }
                                JavaCallJsUtil.setCalendarStatu(false, mWebView);
                            }

                            @Override
                            public void onSuccess(String calendarId) {
                                if (!isAdded()) {
                                    return;
                                }
                                // Any non-empty event id counts as "reminder exists".
                                JavaCallJsUtil.setCalendarStatu(!TextUtils.isEmpty(calendarId), mWebView);
                            }
                        });
                    }
                } else {
                    new PermissionDialog().showRejectCalenderDialog(getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The page gets code "300" and "close" when the user dismisses the
                            // denial dialog.
                            JavaCallJsUtil.getCalendarJs("300", "close", mWebView);
                            dialog.dismiss();
                        }
                    }).show();

                }
                break;
            case 108:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.showWriteDialog(getActivity());

                }
                break;
        }
        if (faceVerifyHelper != null) {
            faceVerifyHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden fragments report invisible to the page, shown ones visible.
        callJSVisibleChanged(!hidden);
    }


    @Override
    public void onLoginSuccess() {
        if (requestPresenter != null) {
            // Ties the analytics id to the entry URL after login.
            requestPresenter.bindSensorsId(mReceivedUrl);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The top-right item loads its action in this WebView when it is a plain web link (type 0)
        // and the network is up, otherwise it opens as a deep link. The right item opens its URL
        // behind a login check, or closes the page when there is none.
        if (item.getItemId() == com.oppo.store.base.R.id.action_menu4) {
            try {
                if (null != mTRControlBean) {
                    if (mTRControlBean.getShowType() != 0) {
                        DeepLinkInterpreter interpreter = new DeepLinkInterpreter(mTRControlBean.getClickAction());
                        if (interpreter.getDeepLinkCommand().getDeepLinkUrlType() == 0) {
                            if (ConnectivityManagerProxy.checkNetworkState(mContext)) {
                                String clickAction = mTRControlBean.getClickAction();
                                if (null != mWebView) {
                                    JSHookAop.loadUrl(mWebView, clickAction);
                                    mWebView.loadUrl(clickAction);
                                }
                            } else {
                                return super.onOptionsItemSelected(item);
                            }
                        } else {
                            interpreter.operate(getActivity(), new NavCallbackImpl());
                        }
                    }

                } else {
                    return super.onOptionsItemSelected(item);
                }
            } catch (Exception e) {
                DataReportUtilKt.reportException(e);
            }

        } else if (item.getItemId() == com.oppo.store.base.R.id.action_menu5) {
            if (!TextUtils.isEmpty(rightIconTextUrl)) {
                DeepLinkInterpreter interpreter = new DeepLinkInterpreter(rightIconTextUrl, new LoginInterceptor());
                interpreter.operate(getActivity(), null);
            } else {
                notifyJsCloseEvent();
            }
        }
        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops automatic retries while paused and tells the page it is hidden.
        pageIsPaused = true;
        if (mWebViewVisible) {
            callJSVisibleChanged(false);
        }
        mHasBeenOnPause = true;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (null != actionBar) {
                // Forces the up arrow on every menu prepare.
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }



    @Override
    public void onReloadH5() {
        reloadH5();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onFragmentRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    @Override
    public void onResLoginNotifyH5(String url) {
        loadUrlByWebView(url, null);
    }


    @Override
    public void onResume() {
        try {
            super.onResume();
            if (!mReceivedUrl.contains(marketingPageRouterPath)) {
                IMarketingSceneChangeListener listener = MarketingPopupServiceUtil.INSTANCE.getSceneChangeListener();
                if (listener != null) {
                    FragmentActivity activity = this.getActivity();
                    if (activity != null) {
                        listener.onSceneDismiss(activity, mUrlPath, mParamjsonMap);
                    }
                }
            }
            pageIsPaused = false;
            if (null != mLoadingView && mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.callOnClick();
            }
            if (isWinxinPay && !TextUtils.isEmpty(isWeixinPayUrl) &&
                    !isWeixinPayUrl.contains("weixin://wap/pay") && mWebView != null) {

                mWebView.reload();
                isWinxinPay = false;
            } else if (isLoadCredit && !TextUtils.isEmpty(mCurrentUrl) &&
                    mCurrentUrl.contains("taskCenter/index")) {
                mWebView.reload();
                isLoadCredit = false;
            } else if (!TextUtils.isEmpty(mCurrentUrl)
                    && mCurrentUrl.contains("/cn/app/cart/index")
                    && mHasBeenOnPause
                    && !isNeedOpenByNewBrowser) {
                UserCenterProxy.getInstance().login(false, new ILoginCallback() {
                    @Override
                    public void onLoginSuccessed() {
                        if (mWebView != null) {
                            mWebView.reload();
                        }
                    }

                    @Override
                    public void onLoginFailed() {

                    }
                });
            }
            if (getActivity() != null) {
                if (isGoto) {
                    setIntegralValue("");
                    isGoto = false;
                }
            }
            if (!mWebViewVisible) {
                callJSVisibleChanged(true);
            }
            if (isGradientNav && COUIDarkModeUtil.b(getContext())) {
                synchronized (WebBrowserFragment.class) {
                    if (contentViewGroup != null) {
                        contentViewGroup.setPadding(
                                contentViewGroup.getPaddingLeft(), 0, contentViewGroup.getPaddingRight(), contentViewGroup.getPaddingBottom());
                    }
                }
            }
        } catch (Throwable not) {
            throw not;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (!mReceivedUrl.contains(marketingPageRouterPath)) {
            IMarketingSceneChangeListener listener = MarketingPopupServiceUtil.INSTANCE.getSceneChangeListener();
            if (listener != null) {
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    listener.onSceneHide(activity, mUrlPath, mParamjsonMap);
                }
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // ACTION_MASK strips the pointer index so secondary-finger events match. Zoom steps
            // need the finger distance to change by more than 20 px: dst 100 and newDist 125 zoom
            // in and reset dst to 125. Returning false keeps normal scrolling.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 主点按下
                case MotionEvent.ACTION_DOWN:
                    mode = MODE_DRAG;
                    break;
                // 副点按下
                case MotionEvent.ACTION_POINTER_DOWN:
                    dst = CommonUtil.spacing(event);
                    // 如果连续两点距离大于10，则判定为多点模式
                    if (dst > 10f) {
                        mode = MODE_ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = MODE_NON;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_ZOOM) {
                        float newDist = CommonUtil.spacing(event);
                        if (newDist > 10f) {
                            float scale = (newDist - dst);
                            if (Math.abs(scale) > 20f) {
                                if (newDist > dst) {
                                    mWebView.zoomIn();
                                } else {
                                    mWebView.zoomOut();
                                }
                                dst = CommonUtil.spacing(event);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
        }

        return false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Padding is set after initView because it uses the views found there; the network
        // observer starts only now.
        setLayoutPadding();
        NetworkMonitor.getInstance().addObserver(mNetworkObserver);
    }


    /**
     * Js调用 刷新页面
     */
    public void reloadH5() {
        // The page currently shown is reloaded in preference to the entry URL; nothing happens
        // before the WebView exists.
        if (mWebView != null) {
            LogUtils.INSTANCE.d(TAG, "reloadH5  checkNetBeforeLoadUrl  =" + mReceivedUrl);
            if (!TextUtils.isEmpty(mWebView.getUrl())) {
                checkNetBeforeLoadUrl(mWebView.getUrl());
            } else {
                checkNetBeforeLoadUrl(mReceivedUrl);
            }
        }
    }


    public void reloadWeb() {
        if (mWebView != null) {
            // Unlike reloadH5, this skips the network and login checks.
            mWebView.reload();
        }
    }


    protected void scrollChangeUi(int t) {
        // The delta is added before any early return, so the total keeps counting even when
        // nothing is updated.
        mTotalDy += t;
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (mWebView == null || browserToolbar == null || navigationWidgetBean == null) {
            return;
        }
        // Only product layouts and the gradient header react to scrolling.
        if (!isShangxiang && !isGradientNav) {
            return;
        }
        if (AppbarStatuHide) return;
        webViewCurrentHeight = mWebView.getHeight() + mWebView.getScrollY();
        currentHeight = webViewCurrentHeight;
        if (firstSet) {
            firstHeight = currentHeight;
            firstSet = false;
        }
        if (isGradientNav) {
            View mRecyclerview = getActivity().findViewById(com.heytap.store.base.core.R.id.abl);
            // Header alpha is half the total scroll, capped at 255. At a total of 300 the alpha is
            // 150: not clickable, white status text. At 420 it is 210: clickable, black text from
            // above 155 in light mode.
            float alpha = Math.min(mTotalDy / 2, 255);
            mRecyclerview.getBackground().setAlpha((int) alpha);
            if (alpha > 200) {
                mRecyclerview.setClickable(true);
            } else {
                mRecyclerview.setClickable(false);
            }
            if (!COUIDarkModeUtil.b(getActivity())) {
                if (alpha > 155) {
                    SystemUiHelper.setStatusBarTextBlack(getActivity());
                } else {
                    SystemUiHelper.setStatusBarTextWhite(getActivity());
                }
            }
            if (navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                // Title alpha is the total over 510, capped at 1, so 255 px gives 0.5.
                navigationWidgetBean.getmWebBrowerBackTitel().setAlpha(Math.min(mTotalDy / 510, 1));
            }
        } else {
            if (tabFlag) {
                if (t > 0) {
                    // More than 100 px of upward growth past the baseline shows the web toolbar;
                    // scrolling back within 100 px restores the in-page toolbar. The page is told
                    // only when isShowNagevtion changes.
                    if (currentHeight - firstHeight > 100) {//向上滑动超过100时隐藏 ToolBar control
                        browserToolbar.setVisibility(View.GONE);
                        navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.VISIBLE);
                        if (!isShowNagevtion) {
                            JavaCallJsUtil.onNavStyleChange(true, mWebView);
                            if (null == mSystemBarTintManager) {
                                mSystemBarTintManager = new SystemBarTintManager(getActivity());
                            }
                            if (!TextUtils.isEmpty(color)) {
                                SystemUiHelper.setStatusBarWebView(getActivity(), mSystemBarTintManager, 1f, color);
                            }
                        }
                        isShowNagevtion = true;
                    }
                } else {//当发现有往下滑动 那么展示 ToolBar control
                    if (currentHeight - firstHeight < 100) {
                        browserToolbar.setVisibility(View.VISIBLE);
                        navigationWidgetBean.getmToolbarLayoutWebview().setVisibility(View.GONE);
                        if (isShowNagevtion) {
                            if (hasWindowVideo) {
                                if (null == mSystemBarTintManager) {
                                    mSystemBarTintManager = new SystemBarTintManager(getActivity());
                                }
                                SystemUiHelper.setStatusBarWebView(getActivity(), mSystemBarTintManager, 1f, "#000000");
                            }
                            JavaCallJsUtil.onNavStyleChange(false, mWebView);
                        }
                        isShowNagevtion = false;
                    }
                }

            }
        }
    }


    public void setAppbarStatu(boolean statu) {
        // Needs the view and activity; the maintainer resizes the container for the hidden or
        // shown app bar.
        if (!isAdded() || mWebviewContainer == null || browserToolbar == null || getActivity() == null) {
            return;
        }
        AppbarStatuHide = statu;
        if (null != webViewNavigationMaintainer) {
            webViewNavigationMaintainer.setAppbarStatus(getActivity(), mWebviewContainer, statu);
        }
    }


    public void setCalendarRemind(String calendarJson, JavaCallJs javaCallJs) {
        if (!isAdded()) {
            return;
        }
        if (requestPresenter != null) {
            requestPresenter.setCalendarJson(calendarJson);
        }
        // Insert request; the JSON is stored on the presenter before the permission check so the
        // later insert can read it.
        flag = 1;//发送检查权限通知
        checkCalendarPermission();
    }


    public void setCheckLocationPermissionCb(JavaCallJs checkLocationPermissionCb) {
        // Answered by request code 11 in onFragmentRequestPermissionsResult.
        mCheckLocationPermissionCb = checkLocationPermissionCb;
    }


    public void setH5Title(String title) {
        if (!isAdded()) {
            return;
        }
        // Sets the activity title directly; pageStarted calls this with "" to clear the previous
        // page's title.
        if (getActivity() != null)
            getActivity().setTitle(title);
    }


    public void setIntegralValue(String value) {
        if (!isAdded()) {
            return;
        }
        if (null != webViewNavigationMaintainer) {
            // The maintainer works from the current and entry URLs.
            webViewNavigationMaintainer.setIntegralValue(mCurrentUrl, mReceivedUrl);
        }
    }


    public void setLayoutPadding() {
        if (!isAdded()) {
            return;
        }
        // New-browser mode pads the top by the status bar and the bottom by the tab bar. A device
        // whose Build.DEVICE equals the literal below also gets status-bar top padding with the
        // other sides reset to 0.
        if (isNeedOpenByNewBrowser && mWebviewContainer != null) {
            if (isNeedOpenByNewBrowser) {
                int statusBarHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext());
                contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), statusBarHeight, contentViewGroup.getPaddingRight(), mWebviewContainer.getPaddingBottom());
            }
            int tabHeight = getResources().getDimensionPixelSize(com.oppo.store.base.R.dimen.tab_host_height);
            mWebviewContainer.setPadding(0, 0, 0, tabHeight);
        }
        if (isNeedOpenByNewBrowser && "R7s".equals(Build.DEVICE)) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext());
            contentViewGroup.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * Applies a page's header configuration. It marks the menu as set, computes the toolbar colour
     * and caches the right-icon, share and title fields. It then shows or hides the back button,
     * switches between tab and plain layouts, and hands the bean to the maintainer. Last it sets
     * padding for gradient or dark-mode cases.
     */
    public void setMenu(boolean isTrue, ClientTitleBean clientTitleBean) {
        if (getActivity() == null) {
            return;
        }
        LogUtils.INSTANCE.debug(TAG, "setMenu");
        isSetTitle = true;
        isSetMenu = true;
        miniProgram = clientTitleBean.getMiniProgram();
        if (!TextUtils.isEmpty(clientTitleBean.getBackgroundColor())) {
            try {
                // The colour is "#" plus the trimmed value. In dark mode a value of exactly
                // "#ffffff" becomes black; the comparison is case-sensitive, so "#FFFFFF" is kept.
                color = "#" + clientTitleBean.getBackgroundColor().trim();
            } catch (Exception e) {
                color = "#F5F5F5";
            }
            if (COUIDarkModeUtil.b(getActivity())) {//暗黑模式下判断顶部颜色值是否是ffffff，是的话替换为000000
                if (TextUtils.equals("#ffffff", color)) {
                    color = "#000000";
                }
            }
        } else {
            if (COUIDarkModeUtil.b(getActivity())) {
                color = "#000000";
            } else {
                color = "#F5F5F5";
            }

        }
        if (!mTransparent)
            contentViewGroup.setBackgroundColor(Color.parseColor(color));
        rightIconTextCallbackId = clientTitleBean.getRightIconTextCallbackId();
        rightIconTextUrl = clientTitleBean.getRightIconUrl();
        shareId = clientTitleBean.getShareId();
        menuTitle = clientTitleBean.getTitle();
        rightIconText = clientTitleBean.getRightIconText();
        hasWindowVideo = clientTitleBean.isHasWindowVideo();
        isGradientNav = clientTitleBean.isGradientNav();
        if (TextUtils.isEmpty(clientTitleBean.getTitle())) {
            isSetTitle = false;
        }
        // 0 and 8 are View.VISIBLE and View.GONE; browse-mode pages hide the back button
        // regardless.
        int backFlag = clientTitleBean.isNeedBackIcon() ? 0 : 8;//拿到当前返回键显示的状态
        if (navigationWidgetBean != null) {
            if (navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                if (!TextUtils.isEmpty(menuTitle)) {//如果下发的title不为空，给Text设置，为空，随网页走
                    navigationWidgetBean.setWebBrowerBackTitleString(menuTitle + getShowOfflineTitleSubFix());
                }
            }
            if (navigationWidgetBean.getmWebBrowerBack() != null) {
                if (isBrowseModeUrl()) {
                    navigationWidgetBean.getmWebBrowerBack().setVisibility(View.GONE);
                } else {
                    navigationWidgetBean.getmWebBrowerBack().setVisibility(backFlag);
                }
            }
        }
        // Tab content such as "Detail/Review" switches to the product layout and stores the tab
        // titles; without it the plain web toolbar is shown.
        if (!TextUtils.isEmpty(clientTitleBean.getTabContent())) {
            isShangxiang = true;
            isShowNagevtion = false;
            String titles = clientTitleBean.getTabContent();
            tabStrings = titles.split("/");
        } else {
            isShangxiang = false;
            isShowNagevtion = true;
        }
        if (null != webViewNavigationMaintainer) {
            webViewNavigationMaintainer.dynamicChangeWebviewToolbar(navigationWidgetBean);
            webViewNavigationMaintainer.setMenu(getActivity(), mCurrentUrl, color, isTrue, mWebviewContainer, mProgressBar, browserToolbar, clientTitleBean);
            // Custom buttons are wired after the maintainer has rebuilt the header views.
            setCustomClick();
        }

        if (isGradientNav) {
            synchronized (WebBrowserFragment.class) {
                if (contentViewGroup != null) {
                    contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), 0, contentViewGroup.getPaddingRight(), contentViewGroup.getPaddingBottom());
                }
            }

            // The gradient title starts fully transparent and fades in through scrollChangeUi.
            if (navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                navigationWidgetBean.getmWebBrowerBackTitel().setAlpha(0f);
            }
        } else {
            if (navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                navigationWidgetBean.getmWebBrowerBackTitel().setAlpha(1f);
            }
            if (COUIDarkModeUtil.b(getActivity())) {
                // In dark mode, activities other than the three excluded ones pad by the status
                // bar. TCAudienceActivity and TransparentWebBrowserActivity pad only when they
                // have a toolbar.
                if (!("ProductDetailActivity").equals(getActivity().getClass().getSimpleName()) && !("MainActivity").equals(getActivity().getClass().getSimpleName()) && !("SobotChatActivity").equals(getActivity().getClass().getSimpleName())) {
                    synchronized (WebBrowserFragment.class) {
                        if (("TCAudienceActivity").equals(getActivity().getClass().getSimpleName()) || ("TransparentWebBrowserActivity").equals(getActivity().getClass().getSimpleName())) {
                            if (isNoToolbar) {
                                if (contentViewGroup != null) {
                                    contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), 0, contentViewGroup.getPaddingRight(), contentViewGroup.getPaddingBottom());
                                }
                            } else {
                                if (contentViewGroup != null) {
                                    contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), DisplayUtil.getStatusBarHeight(getActivity()), contentViewGroup.getPaddingRight(), contentViewGroup.getPaddingBottom());
                                }
                            }
                        } else {
                            if (contentViewGroup != null) {
                                contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), DisplayUtil.getStatusBarHeight(getActivity()), contentViewGroup.getPaddingRight(), contentViewGroup.getPaddingBottom());
                            }
                        }
                    }
                }
            }
        }
    }


    protected void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }


    protected void setNeedOpenByNewBrowser(boolean needOpenByNewBrowser) {
        isNeedOpenByNewBrowser = needOpenByNewBrowser;
    }


    public void setNoToolbar(boolean noToolbar) {
        isNoToolbar = noToolbar;
    }


    protected void setReceivedTitle(WebView view, String title) {
        // After a back step the title goes to the activity toolbar. Article pages do the same on
        // any load. Two customer-service hosts show the page title in the web toolbar with the
        // offline suffix.
        this.mWebviewTitle = title;
        LogUtils.INSTANCE.debug(TAG, "mWebviewTitle=" + mWebviewTitle);
        if (isJsBack) {
            isJsBack = false;
            setToolbarTitle();
        } else {
            if (null != mCurrentUrl && mCurrentUrl.contains("https://mp.weixin.qq.com/")) {
                setToolbarTitle();
            } else if (null != mReceivedUrl && mReceivedUrl.contains("https://mp.weixin.qq.com/")) {
                setToolbarTitle();
            }
            if (null != navigationWidgetBean && navigationWidgetBean.getmWebBrowerBackTitel() != null && title != null) {
                if (null != mCurrentUrl && mCurrentUrl.contains("https://oneplus.sobot.com")) {
                    navigationWidgetBean.setWebBrowerBackTitleString(title + getShowOfflineTitleSubFix());
                }
            }

        }

        if (!TextUtils.isEmpty(title) && !title.contains("https") && mReceivedUrl.contains("oppo.soboten.com")) {
            if (navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                navigationWidgetBean.setWebBrowerBackTitleString(title + getShowOfflineTitleSubFix());
            }
        }
    }



    private void getPosterUrl() {
        // The worker thread is created on first use, then the poster URL is read through it.
        initWorkerThread();
        getPosterUrl(mHandler);
    }


    public void setTitle() {
        if (!isAdded()) {
            return;
        }
        // Shows the cart label and the divider under the header.
        if (null != webCartText) {
            webCartText.setVisibility(View.VISIBLE);
        }

        if (null != divider_line) {
            divider_line.setVisibility(View.VISIBLE);
        }
    }


    public void setVersionValue() {
        if (!isAdded()) {
            return;
        }
        // Needs a non-empty entry URL, an activity and a WebView before the version is sent to the
        // page.
        if (!"".equals(mReceivedUrl) && getActivity() != null) {
            if (null != mWebView) {
                JavaCallJsUtil.setVersionValue(mWebView);
            }
        }
    }


    public void showCalendarRemind() {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (null != mWebBrowserDialog) {
            mWebBrowserDialog.showCalendarDialog(getActivity(), mWebView, new CalendarDialog.OnOpenClick() {
                @Override
                public void click(View view) {
                    // Choosing to open sets flag 3 (newer insert) and then asks for calendar
                    // permission.
                    WebBrowserFragment.setFlag(WebBrowserFragment.this, 3);
                    WebBrowserFragment.callCheckCalendarPermission(WebBrowserFragment.this);
                }

                @Override
                public void close(View view) {

                }
            });
        }
    }


    public void showCalendarRemindAlert(JavaCallJs cb) {
        if (!isAdded()) {
            return;
        }
        showCalendarRemind();
    }


    public void showLoadingDialog(String content, String dialogUrl, String dialogImgUrl, int durationTime, boolean cancelable, String jsCallbackMethodName) {
        // One dialog is reused. The dismissal type is reported to the named JS callback with code
        // 0, and the dialog is shown only if not already showing.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(requireContext());
        }
        loadingDialog.setText(content, dialogUrl, dialogImgUrl, durationTime);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setFinishListener(new DisMissTypeListener() {

            @Override
            public void cancel(int disType) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("canceled", disType);
                    heyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", jsonObject);
                } catch (JSONException e) {
                }
            }
        });
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    public void updataScore(String scoreStr) {
        if (isAdded()) {
            if (null != webViewNavigationMaintainer) {
                // The score is passed to the maintainer only while attached.
                webViewNavigationMaintainer.updataScore(scoreStr);
            }
        }
    }


    /**
     * No cookie is written before privacy consent or for hosts outside the WebView whitelist.
     * Default cookies go to non-privacy URLs. The token cookie goes to every allowed URL except
     * privacy and isCCBBackUrl ones.
     */
    private void setCookie(final String hrefurl) {
        //权限校验
        if (!SpUtil.getBoolean("privacy_statu", false)) {
            LogUtils.INSTANCE.warn(TAG, "写入cookie没有通过cta检测,地址: " + hrefurl);
            return;
        }
        if (!HostDomainCenter.allowWebViewActivity(hrefurl)) {
            LogUtils.INSTANCE.warn(TAG, "写入cookie没有通过白名单检测,地址: " + hrefurl);
            return;
        }
        if (!HttpUtils.isPrivacyUrl(hrefurl)) {
            HttpUtils.setDefaultCookieAsync(hrefurl, getActivity());
        }

        if (HttpUtils.isPrivacyUrl(hrefurl) || HttpUtils.isCCBBackUrl(hrefurl)) {
            return;
        }
        HttpUtils.setCookieWithToken(hrefurl, getActivity());
    }


    private void updateCurrentUrl(String url, boolean isLoadFinish) {
        // Every change, including the initial URL, is posted as webview_url_changed with (url,
        // isLoadFinish).
        this.mCurrentUrl = url;
        LogUtils.INSTANCE.debug(TAG, "CurrentUrl changed : url = " + url);
        RxBus.get().post(new RxBus.Event("webview_url_changed", new Pair<>(url, isLoadFinish)));
    }


    /**
     * 获取日历提醒信息
     */
    private void getCalendarRemind(ICalendarStatuCallBack callback) {
        // Uses the JSON stored on the presenter. Without it the caller's onFail gets code 300 and
        // the calendar insert title string, so callback must not be null on that path.
        String calendarJson = requestPresenter != null ? requestPresenter.getCalendarJson() : null;
        if (!TextUtils.isEmpty(calendarJson)) {
            CalendarProxy.getInstance().getCalendarRemind(mContext, calendarJson, new ICalendarStatuCallBack() {
                @Override
                public void onFail(int errCode, String err) {
                    if (callback != null) {
                        callback.onFail(errCode, err);
                    }
                }

                @Override
                public void onSuccess(String res) {
                    if (callback != null) {
                        callback.onSuccess(res);
                    }
                }
            });
        } else {
            callback.onFail(300, getResources().getString(com.oppo.store.web.browser.R.string.webbrowser_calendar_insert_title));
        }
    }


    /**
     * Only runs when the toolbar widgets exist. Title priority is menuTitle, then finishTitle,
     * then a valid WebView title, then a valid mWebviewTitle, then "" for http(s) pages.
     * Customer-service URLs get the fixed online-service title. Other titles get the
     * offline-package suffix.
     */
    private void setTitle(WebView webView, String nowUrl) {
        if (navigationWidgetBean != null) {
            String title;
            if (TextUtils.isEmpty(menuTitle)) {
                if (!TextUtils.isEmpty(finishTitle)) {
                    title = finishTitle;
                } else if (navigationWidgetBean != null && !TextUtils.isEmpty(nowUrl) && (nowUrl.startsWith("http") || nowUrl.startsWith("https"))) {
                    if (webView != null && isTitleValid(webView.getTitle())) {
                        title = webView.getTitle();
                    } else if (!TextUtils.isEmpty(mWebviewTitle) && isTitleValid(mWebviewTitle)) {
                        title = mWebviewTitle;
                    } else {
                        title = "";
                    }
                } else {
                    title = "";
                }
            } else {
                title = menuTitle;
            }
            if (!TextUtils.isEmpty(nowUrl) && (nowUrl.contains("https://olss-online.oppo.com") || nowUrl.contains("https://www.sobot.com") || nowUrl.contains("https://www.echatsoft.com"))) {
                if (navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                    navigationWidgetBean.setWebBrowerBackTitleString(getString(com.oppo.store.web.browser.R.string.webbrowser_online_service));
                }
            } else {
                if (navigationWidgetBean != null && navigationWidgetBean.getmWebBrowerBackTitel() != null) {
                    if (title != null) {
                        navigationWidgetBean.setWebBrowerBackTitleString(title + getShowOfflineTitleSubFix());
                    }
                }
            }
        }
    }


    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // After the framework updates visibility, the tracking helper records the new state.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
